// Stand-in for the WooBoo SDK's banner listener.
package com.wooboo.adlib_android;

public interface AdListener {
	void onFailedToReceiveAd(Object view);

	void onPlayFinish();

	void onReceiveAd(Object view);
}
