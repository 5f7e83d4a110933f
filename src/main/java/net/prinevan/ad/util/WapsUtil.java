package net.prinevan.ad.util;

import android.content.Context;

import com.waps.AppConnect;

/**
 * Opens and closes the Waps connection, which Waps needs before it serves ads. WapsAdapter and
 * AdManager call it by reflection.
 */
public class WapsUtil {
	public static boolean initWaps = false;

	public static void instanceWaps(Context context) {
		AppConnect.open(context);
		initWaps = true;
	}

	public static void finalizeWaps() {
		AppConnect.close();
		initWaps = false;
	}
}
