/*
 * Wraps the Madhouse AdView as one ad source: getAdView configures and builds the view and arms a
 * 30-second timer, and the SDK's event callback then reports success or failure to the shared
 * adListener. Success, failure and the timer path are synchronized on the adapter, and each one
 * detaches the listener, marks isDied or cancels the timer.
 */
package net.prinevan.ad;

import android.content.Context;
import android.view.View;

import com.madhouse.android.ads.AdListener;
import com.madhouse.android.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import net.prinevan.ad.content.SDKBean;
import net.prinevan.ad.manager.AdManager;

public class SmartmadAdapter extends BaseAdapter implements AdListener {
	
	private AdView smartmadAdView;

	SmartmadAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}

	@Override
	View getAdView(Context context) {
		String smartmadAppId = AdManager.getpublisherId("APP_ID", context);
		String smartmadAdPos = AdManager.getpublisherId("SMART_AD_POSITION", context);
		com.madhouse.android.ads.AdManager.setApplicationId(context, smartmadAppId);
		smartmadAdView = new AdView(context, null, 0, smartmadAdPos, 60, 0, 1, false);
		smartmadAdView.setListener(this);
		
		// 30*1000 ms is 30000 ms; if no result has set isDied by then, timeOut reports a failure
		// and calls destroy.
		timer = new Timer();
		 TimerTask task = new TimerTask() {
				
				@Override
				public void run() {
					timeOut();
				}
		};
	    timer.schedule(task, 30*1000);
		
		return  smartmadAdView;
	}

	@Override
	View getCurrentView() {
		return smartmadAdView;
	}

	@Override
	public void onAdEvent(AdView arg0, int eventCode) {
		try {
			// The listener is cleared before dispatch, so at most one event from this view is
			// handled; code 1 maps to success, codes 2 and 3 map to failure, and any other code is
			// ignored.
			smartmadAdView.setListener(null);
			switch (eventCode) {
			case 1:
				onReceiveAd(sdkBean);
				break;
			case 2:
			case 3:
				onFailedToReceiveAd(sdkBean);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onAdFullScreenStatus(boolean arg0) {
		
	}

	public synchronized void onFailedToReceiveAd(SDKBean sdkBean) {
		if(!timeOut && adListener != null){
			adListener.onFailedToReceiveAd(sdkBean);
		}
		isDied = true;
		timer.cancel();
	}

	public synchronized void onReceiveAd(SDKBean sdkBean) {
		if(!timeOut && adListener != null){
			adListener.onReceiveAd(sdkBean);
		}
		isDied = true;
		timer.cancel();
	}

	@Override
	synchronized void timeOut() {
		smartmadAdView.setListener(null);
		// A failure is sent only if no result callback has already set isDied.
		if(adListener != null && !isDied){
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

}
