/*
 * Wraps a Domob banner as one ad-load attempt. getAdView sets the publisher id globally, builds
 * the view and starts a 30-second timeout. Whichever of the timer or a fresh-ad callback comes
 * first reports the outcome to adListener.
 */
package net.prinevan.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import java.util.Timer;
import java.util.TimerTask;

import net.prinevan.ad.content.SDKBean;
import net.prinevan.ad.manager.AdManager;

public class DomobAdapter extends BaseAdapter implements DomobAdListener {
	private DomobAdView domobAdView;

	DomobAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}

	@Override
	View getAdView(Context context) {
		String domobId = AdManager.getpublisherId("DOMOB_PID", context);
		// The cast requires an Activity context; any other Context throws ClassCastException.
		domobAdView = new DomobAdView((Activity) context);
		// setPublisherId and setIsTestMode are static, so they apply to every Domob view in the
		// process.
		DomobAdManager.setPublisherId(domobId);
		DomobAdManager.setIsTestMode(false);
		domobAdView.setRequestInterval(600);
		domobAdView.setAdListener(this);
		timer = new Timer();
		TimerTask timeoutTimer = new TimerTask() {
			@Override
			public void run() {
				timeOut();
			}
		};
		// 30000 ms; either fresh-ad callback cancels it.
		timer.schedule(timeoutTimer, 30000);
		return domobAdView;
	}

	@Override
	View getCurrentView() {
		return domobAdView;
	}

	@Override
	synchronized void timeOut() {
		// Reports failure and tears down only if no callback has marked the adapter finished.
		if (adListener != null && !isDied) {
			domobAdView.setAdListener(null);
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

	@Override
	public synchronized void onFailedToReceiveFreshAd(DomobAdView arg0) {
		try {
			domobAdView.setAdListener(null);
			if (!timeOut && adListener != null)
				adListener.onFailedToReceiveAd(sdkBean);
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public void onLandingPageClose() {
		
	}

	@Override
	public void onLandingPageOpening() {
		
	}

	@Override
	public synchronized void onReceivedFreshAd(DomobAdView arg0) {
		try {
			domobAdView.setAdListener(null);
			if (!timeOut && adListener != null)
				adListener.onReceiveAd(sdkBean);
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}
}
