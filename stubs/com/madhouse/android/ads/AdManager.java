// Stand-in for the Smartmad (Madhouse) SDK's settings: it keeps the application id for AdView.
package com.madhouse.android.ads;

import android.content.Context;

public class AdManager {
	private static String applicationId;

	public static void setApplicationId(Context context, String id) {
		applicationId = id;
	}

	static String getApplicationId() {
		return applicationId;
	}
}
