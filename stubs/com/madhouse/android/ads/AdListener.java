// Stand-in for the Smartmad (Madhouse) SDK's banner listener.
package com.madhouse.android.ads;

public interface AdListener {
	void onAdEvent(AdView view, int event);

	void onAdFullScreenStatus(boolean fullScreen);
}
