// Stand-in for the Youmi SDK's settings: it keeps whether init had the app id and secret.
package net.youmi.android;

import android.content.Context;
import android.text.TextUtils;

public class AdManager {
	private static boolean hasIds = false;

	public static void init(Context context, String appId, String appSecret, int refreshSeconds, boolean testMode) {
		hasIds = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
	}

	static boolean hasIds() {
		return hasIds;
	}
}
