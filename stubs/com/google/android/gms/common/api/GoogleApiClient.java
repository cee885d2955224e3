// Stand-in for Play Games' GoogleApiClient: a connection flag and a record of what the game sent
// (leaderboard scores by id, unlocked achievement ids, achievement increments by id).
package com.google.android.gms.common.api;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	private boolean mConnected;
	public final Map<String, Long> scores = new LinkedHashMap<>();
	public final Set<String> unlocked = new LinkedHashSet<>();
	public final Map<String, Integer> increments = new LinkedHashMap<>();

	public void connect() { mConnected = true; }

	public void disconnect() { mConnected = false; }

	public boolean isConnected() { return mConnected; }

	@Override
	public String toString() {
		return "scores=" + scores + " unlocked=" + unlocked + " increments=" + increments;
	}
}
