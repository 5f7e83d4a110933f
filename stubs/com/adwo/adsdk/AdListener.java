// Stand-in for the Adwo SDK's banner listener.
package com.adwo.adsdk;

public interface AdListener {
	void onFailedToReceiveAd(AdwoAdView view);

	void onFailedToReceiveAd(AdwoAdView view, ErrorCode errorCode);

	void onFailedToReceiveRefreshedAd(AdwoAdView view);

	void onReceiveAd(AdwoAdView view);
}
