// Stand-in for the AdMarvel SDK's initialize listener.
package com.admarvel.android.ads;

public interface AdMarvelInitializeListener {
	void onInitialized(SDKAdNetwork sdkAdNetwork);
}
