/*
 * Wraps a WoobooAdView. getAdView builds it with black and white colours and registers this
 * adapter as its listener. The receive and fail callbacks report to adListener unless timeOut is
 * set, then mark isDied, and timeOut sends a failure only when neither callback has reached that
 * point.
 */
package net.prinevan.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.wooboo.adlib_android.AdListener;
import com.wooboo.adlib_android.WoobooAdView;

import net.prinevan.ad.content.SDKBean;

public class WooBooAdapter extends BaseAdapter implements AdListener{
	
	private WoobooAdView woobooAdView;
	
	WooBooAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}

	@Override
	View getAdView(Context context) {
		woobooAdView = new WoobooAdView(context,Color.BLACK, Color.WHITE, true,120, null);
		woobooAdView.setAdListener(this);
		return woobooAdView;
	}

	@Override
	View getCurrentView() {
		return woobooAdView;
	}

	@Override
	void timeOut() {
		if(adListener != null && !isDied){
			woobooAdView.setAdListener(null);
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

	@Override
	public void onFailedToReceiveAd(Object obj) {
		try {
			woobooAdView.setAdListener(null);
			if(!timeOut && adListener != null){
				adListener.onFailedToReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	/**
	 * The play-finished event is ignored.
	 */
	@Override
	public void onPlayFinish() {
	}

	@Override
	public void onReceiveAd(Object obj) {
		try {
			woobooAdView.setAdListener(null);
			if(!timeOut && adListener != null){
				adListener.onReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}
}
