// Stand-in for the Domob SDK's settings: it keeps the publisher id for DomobAdView.
package cn.domob.android.ads;

public class DomobAdManager {
	private static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}

	static String getPublisherId() {
		return publisherId;
	}

	public static void setIsTestMode(boolean testMode) {
	}
}
