// Stand-in for the Domob SDK's banner listener.
package cn.domob.android.ads;

public interface DomobAdListener {
	void onFailedToReceiveFreshAd(DomobAdView view);

	void onLandingPageClose();

	void onLandingPageOpening();

	void onReceivedFreshAd(DomobAdView view);
}
