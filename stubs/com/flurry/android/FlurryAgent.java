// Stand-in for the Flurry analytics SDK: it logs each call and keeps whether a session is open.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static boolean sessionOpen = false;

	public static void onStartSession(Context context, String apiKey) {
		sessionOpen = true;
		Log.i("FlurryAgent", "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", sessionOpen ? "onEndSession" : "onEndSession with no open session");
		sessionOpen = false;
	}
}
