/*
 * Shows a Waps ad inside a LinearLayout container. getAdView initialises the SDK if needed,
 * attaches an anonymous AdView subclass to the container and requests an ad. That subclass
 * forwards the SDK's success and failure responses into onReceiveAd and onFailedToReceiveAd. These
 * methods notify adListener unless timeOut is set, then mark the adapter isDied, and timeOut
 * reports failure only while isDied is false.
 */
package net.prinevan.ad;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.waps.AdView;

import java.lang.reflect.Method;

import net.prinevan.ad.content.SDKBean;
import net.prinevan.ad.util.WapsUtil;

public class WapsAdapter extends BaseAdapter{
	
	private Context context;
	private LinearLayout adContainer;
	
	WapsAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}

	@Override
	View getAdView(Context context) {
		this.context = context;
		// WapsUtil.instanceWaps(Context) is looked up and called by reflection only when
		// WapsUtil.initWaps is false; any exception there is swallowed and loading continues.
		if(!WapsUtil.initWaps){
			try{
				Class<?>[]   parameterTypes   =   new   Class<?>[]{Context.class};
				Class<?> waps = Class.forName("net.prinevan.ad.util.WapsUtil");
				Method instanceWapsMethod = waps.getMethod("instanceWaps", parameterTypes);
				instanceWapsMethod.invoke(waps, context);
			}catch(Exception e){
			}
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adContainer = new LinearLayout(context);
		adContainer.setLayoutParams(params);
	    // The AdView is reachable only through its callbacks, which call super first and then
	    // route the result into this adapter.
	    new AdView(context,adContainer){
	    	@Override
	    	public void getDisplayAdResponse(View adView) {
	    		super.getDisplayAdResponse(adView);
	    		WapsAdapter.this.onReceiveAd(WapsAdapter.this.sdkBean);
	    	};
	    	@Override
	    	public void getDisplayAdResponseFailed(String error) {
	    		super.getDisplayAdResponseFailed(error);
	    		WapsAdapter.this.onFailedToReceiveAd(WapsAdapter.this.sdkBean);
	    	};
	    }.DisplayAd(120);
		return adContainer;
	}

	@Override
	View getCurrentView() {
		return adContainer;
	}

	public void onFailedToReceiveAd(SDKBean sdkBean) {
		try {
			if(!timeOut && adListener != null){
				adListener.onFailedToReceiveAd(sdkBean);
			}
			// If the listener throws, the catch skips this line and isDied stays false.
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	public void onReceiveAd(SDKBean sdkBean) {
		try {
			if(!timeOut && adListener != null){
				adListener.onReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	void timeOut() {
		if(adListener != null && !isDied){
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}
	
	public void onClickAd(SDKBean sdkBean){
	};

}
