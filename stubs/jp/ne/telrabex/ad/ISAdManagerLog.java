// Stand-in for the ISAd SDK's log helper: writes to android.util.Log; never in debug (test) mode.
package jp.ne.telrabex.ad;

import android.util.Log;

public class ISAdManagerLog {
	public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

	public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

	public static boolean isDebug() { return false; }
}
