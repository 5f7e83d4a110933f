// Stand-in for the Crittercism crash reporting SDK: it logs the key it was started with.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public class Crittercism {
	public static void init(Context context, String appId) {
		Log.i("Crittercism", "init " + appId);
	}
}
