package net.prinevan.ad;

/**
 * Told what the AdLayout's networks do; each call carries the network's code.
 */
public interface AdLayoutListener {
	void onReceiveAd(int sdkCode);

	void onFailedToReceiveAd(int sdkCode);

	void onClickAd(int sdkCode);
}
