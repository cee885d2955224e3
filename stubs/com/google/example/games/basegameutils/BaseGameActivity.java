// Stand-in for the Play Games sample's BaseGameActivity (sign-in is a Google service, not rebuilt
// here): it signs in the returning player when the activity starts and keeps one GoogleApiClient
// that records what the game sends.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private final GoogleApiClient mClient = new GoogleApiClient();

	@Override
	protected void onStart() {
		super.onStart();
		if (!mClient.isConnected()) {
			mClient.connect();
			onSignInSucceeded();
		}
	}

	public boolean isSignedIn() {
		return mClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public void signOut() {
		mClient.disconnect();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
