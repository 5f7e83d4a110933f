package net.prinevan.ad;

import android.content.Context;
import android.view.View;

import java.util.Timer;

import net.prinevan.ad.content.SDKBean;

/**
 * Base of the network adapters. An adapter reports at most one outcome of its request to
 * adListener, from the main thread or from its timeout timer's thread.
 */
abstract class BaseAdapter {

	/** Receives an adapter's one outcome. */
	interface AdapterListener {
		void onReceiveAd(SDKBean sdkBean);

		void onFailedToReceiveAd(SDKBean sdkBean);
	}

	SDKBean sdkBean;
	AdapterListener adListener;
	Timer timer;
	/** Set once the request has an outcome; timeOut then reports nothing. */
	volatile boolean isDied = false;
	/** Set once the adapter is destroyed, by its timeout or otherwise; callbacks then report nothing. */
	volatile boolean timeOut = false;

	BaseAdapter(SDKBean sdkBean) {
		this.sdkBean = sdkBean;
	}

	abstract View getAdView(Context context);

	abstract View getCurrentView();

	abstract void timeOut();

	void destroy() {
		timeOut = true;
		isDied = true;
		if (timer != null)
			timer.cancel();
	}
}
