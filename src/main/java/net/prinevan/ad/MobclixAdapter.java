/*
 * Wraps a Mobclix MMA banner as one ad-load attempt. getAdView registers this object as the view's
 * listener and starts a 30-second timer, and the first of a load callback or the timer reports to
 * adListener. Both load callbacks guard on isDied rather than on the timeOut flag. destroy pauses
 * the view rather than releasing it.
 */
package net.prinevan.ad;

import android.content.Context;
import android.view.View;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.Timer;
import java.util.TimerTask;

import net.prinevan.ad.content.SDKBean;

class MobclixAdapter extends BaseAdapter implements MobclixAdViewListener {
	private MobclixMMABannerXLAdView mobclixView;

	MobclixAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}

	@Override
	View getAdView(Context context) {
		// A new view on each call replaces any earlier one in the field.
		mobclixView = new MobclixMMABannerXLAdView(context);
		mobclixView.addMobclixAdViewListener(this);
		timer = new Timer();
		TimerTask timeoutTimer = new TimerTask() {
			@Override
			public void run() {
				timeOut();
			}
		};
		// 30000 ms; either load callback cancels it.
		timer.schedule(timeoutTimer, 30000);
		return mobclixView;
	}

	@Override
	View getCurrentView() {
		return mobclixView;
	}

	@Override
	synchronized void timeOut() {
		// Removes this listener before reporting, so a load that finishes after the timeout stays
		// silent.
		if (adListener != null && !isDied) {
			mobclixView.removeMobclixAdViewListener(this);
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

	@Override
	void destroy() {
		super.destroy();
		if (mobclixView != null)
			mobclixView.pause();
	}

	@Override
	public String keywords() {
		// No keywords are supplied to the SDK; query likewise returns null.
		return null;
	}

	@Override
	public void onAdClick(MobclixAdView arg0) {
		
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView arg0, String arg1) {
		
	}

	@Override
	public synchronized void onFailedLoad(MobclixAdView arg0, int arg1) {
		// Reports only the first outcome and only when the timeout has not fired, then marks the
		// adapter finished and stops the timer; a refreshed banner loads again and reports nothing.
		try {
			mobclixView.removeMobclixAdViewListener(this);
			if (!isDied && adListener != null)
				adListener.onFailedToReceiveAd(sdkBean);
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView arg0, int arg1) {
		return false;
	}

	@Override
	public synchronized void onSuccessfulLoad(MobclixAdView arg0) {
		try {
			mobclixView.removeMobclixAdViewListener(this);
			if (!isDied && adListener != null)
				adListener.onReceiveAd(sdkBean);
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public String query() {
		return null;
	}

}
