/*
 * Wraps an Adwo banner as one ad-load attempt that reports success or failure to adListener, with
 * a 30-second timer that reports failure when no SDK callback arrives first.
 */
package net.prinevan.ad;

import android.content.Context;
import android.view.View;

import com.adwo.adsdk.AdListener;
import com.adwo.adsdk.AdwoAdView;
import com.adwo.adsdk.ErrorCode;

import java.util.Timer;
import java.util.TimerTask;

import net.prinevan.ad.content.SDKBean;
import net.prinevan.ad.manager.AdManager;

public class AdwoAdapter extends BaseAdapter implements AdListener {
	private AdwoAdView adwoAdView;

	AdwoAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}

	@Override
	View getAdView(Context context) {
		String adwoPid = AdManager.getpublisherId("Adwo_PID", context);
		// The publisher id comes from AdManager under the Adwo_PID key.
		adwoAdView = new AdwoAdView(context, adwoPid, false, 0);
		adwoAdView.setListener(this);
		timer = new Timer();
		TimerTask timeoutTimer = new TimerTask() {
			@Override
			public void run() {
				timeOut();
			}
		};
		// 30000 ms; both reporting callbacks cancel it.
		timer.schedule(timeoutTimer, 30000);
		return adwoAdView;
	}

	@Override
	View getCurrentView() {
		return adwoAdView;
	}

	@Override
	synchronized void timeOut() {
		// Reports only if no callback has marked the adapter finished; unlike the callbacks, it
		// also calls destroy.
		if (adListener != null && !isDied) {
			adwoAdView.setListener(null);
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

	@Override
	public void onFailedToReceiveAd(AdwoAdView arg0) {
		
	}

	@Override
	public synchronized void onFailedToReceiveAd(AdwoAdView arg0, ErrorCode arg1) {
		try {
			adwoAdView.setListener(null);
			if (!timeOut && adListener != null)
				adListener.onFailedToReceiveAd(sdkBean);
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailedToReceiveRefreshedAd(AdwoAdView arg0) {
		
	}

	@Override
	public synchronized void onReceiveAd(AdwoAdView arg0) {
		try {
			adwoAdView.setListener(null);
			if (!timeOut && adListener != null)
				adListener.onReceiveAd(sdkBean);
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}
}
