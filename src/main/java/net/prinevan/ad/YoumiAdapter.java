/*
 * Wraps a Youmi AdView. getAdView initialises the Youmi SDK with the configured app id and secret,
 * builds the view, listens to it and arms a 30-second timer. A switched-ad event counts as success
 * and a connect failure as failure. Both callbacks, like timeOut, are synchronized, so only one of
 * them runs at a time on an adapter.
 */
package net.prinevan.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import net.prinevan.ad.content.SDKBean;
import net.prinevan.ad.manager.AdManager;
import net.youmi.android.AdView;
import net.youmi.android.AdViewListener;

public class YoumiAdapter extends BaseAdapter implements AdViewListener{
	
	private AdView adView;
	
	YoumiAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}

	@Override
	View getAdView(Context context) {
		String youmiAppId = AdManager.getpublisherId("YOUMI_APP_ID", context);
		String youmiAppSec = AdManager.getpublisherId("YOUMI_APP_SEC", context);
		net.youmi.android.AdManager.init(context, youmiAppId, youmiAppSec, 60, false);
	    // The cast requires context to be an Activity; any other Context throws ClassCastException
	    // here.
	    adView = new AdView((Activity) context);
	    adView.setAdViewListener(this);
	    timer = new Timer();
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				timeOut();
			}
		};
		timer.schedule(task, 30*1000);
		return adView;
	}

	@Override
	View getCurrentView() {
		return adView;
	}

	@Override
	public synchronized void onAdViewSwitchedAd(AdView arg0) {
		try {
			adView.setAdViewListener(null);
			if(!timeOut && adListener != null){
				adListener.onReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized void onConnectFailed(AdView arg0) {
		try {
			adView.setAdViewListener(null);
			if(!timeOut && adListener != null){
				adListener.onFailedToReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	synchronized void timeOut() {
		// A failure is sent only if no callback set isDied first, and the listener is detached
		// before reporting.
		if(adListener != null && !isDied){
			adView.setAdViewListener(null);
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

}
