/*
 * Loads a Wiyun ad. getAdView builds the view with the configured resource id, registers this
 * adapter as listener and calls requestAd, and the load callbacks then report the outcome to
 * adListener. Each callback detaches the listener before reporting, and timeOut reports a failure
 * only if no callback has marked the adapter isDied.
 */
package net.prinevan.ad;

import android.content.Context;
import android.view.View;

import com.wiyun.ad.AdView;

import net.prinevan.ad.content.SDKBean;
import net.prinevan.ad.manager.AdManager;

public class WiyunAdapter extends BaseAdapter implements AdView.AdListener{
	
	private AdView wiyunAdView;

	WiyunAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}

	/** 执行获取广告 */
	@Override
	View getAdView(Context context) {
		String wiyunAdId = AdManager.getpublisherId("WIYUN_AD_ID", context);
		wiyunAdView = new AdView(context);
		wiyunAdView.setResId(wiyunAdId);
		wiyunAdView.setListener(this);
		wiyunAdView.requestAd();
		return wiyunAdView;
	}

	@Override
	View getCurrentView() {
		return wiyunAdView;
	}

	/**
	 * Click, download, exit and mini-site events are not forwarded to adListener.
	 */
	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdLoadFailed() {
		try {
			wiyunAdView.setListener(null);
			if(!timeOut && adListener != null){
				adListener.onFailedToReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}		
	}

	@Override
	public void onAdLoaded() {
		try {
			wiyunAdView.setListener(null);
			if(!timeOut && adListener != null){
				adListener.onReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}	
	}

	@Override
	public void onAppDownloadFailed() {
	}

	@Override
	public void onAppDownloaded() {
	}

	@Override
	public void onExitButtonClicked() {
	}

	@Override
	public void onMiniSiteClosed() {
	}

	@Override
	void timeOut() {
		if(adListener != null && !isDied){
			wiyunAdView.setListener(null);
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

}
