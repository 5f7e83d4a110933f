package net.prinevan.ad.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.prinevan.ad.content.SDKBean;

/**
 * Reads the ad layer's settings from the app manifest's meta-data: the networks to try
 * (AD_NETWORKS, names separated by commas, in order) and each network's ids.
 */
public class AdManager {
	/** The networks that the layer has adapters for; a network's code is its place here, from 1. */
	private static final List<String> NETWORKS = Arrays.asList("Admarvel", "Adwo", "Domob",
			"Mobclix", "Smartmad", "Waps", "Wiyun", "WooBoo", "Youmi");

	/** The value of the meta-data of that name in the app's manifest, or null when there is none. */
	public static String getpublisherId(String key, Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The networks that AD_NETWORKS lists, in its order; unknown names are left out. */
	public static List<SDKBean> getSDKBeans(Context context) {
		List<SDKBean> sdkBeans = new ArrayList<SDKBean>();
		String networks = getpublisherId("AD_NETWORKS", context);
		if (networks != null) {
			for (String name : networks.split(",")) {
				int code = NETWORKS.indexOf(name.trim()) + 1;
				if (code > 0)
					sdkBeans.add(new SDKBean(name.trim(), code));
			}
		}
		return sdkBeans;
	}

	/** Ends what the layer holds beyond one activity: the Waps connection. */
	public static void onDestroy() {
		try {
			Class.forName("net.prinevan.ad.util.WapsUtil").getMethod("finalizeWaps").invoke(null);
		} catch (Exception e) {
		}
	}
}
