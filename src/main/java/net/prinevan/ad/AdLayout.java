package net.prinevan.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import net.prinevan.ad.content.SDKBean;
import net.prinevan.ad.manager.AdManager;

/**
 * Shows one banner from the networks that the manifest lists, trying them in order until one
 * answers with an ad. Adapters may report from their timer's thread, so each report is handed to
 * the main thread before any view changes.
 */
public class AdLayout extends RelativeLayout implements BaseAdapter.AdapterListener {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<SDKBean> sdkBeans;
	private int nextSdk = 0;
	BaseAdapter adapter;
	/** The network whose banner is shown, or null while none is. */
	private SDKBean shownSdk;
	private AdLayoutListener adLayoutListener;

	public AdLayout(Context context) {
		super(context);
		sdkBeans = AdManager.getSDKBeans(context);
		requestNextAd();
	}

	public void setAdLayoutListener(AdLayoutListener adLayoutListener) {
		this.adLayoutListener = adLayoutListener;
	}

	private void requestNextAd() {
		adapter = null;
		if (nextSdk >= sdkBeans.size())
			return;
		SDKBean sdkBean = sdkBeans.get(nextSdk++);
		try {
			adapter = (BaseAdapter) Class.forName(sdkBean.getAdapterClassName())
					.getDeclaredConstructor(SDKBean.class).newInstance(sdkBean);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		adapter.adListener = this;
		View adView = adapter.getAdView(getContext());
		if (adView != null)
			addView(adView);
	}

	@Override
	public void onReceiveAd(final SDKBean sdkBean) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				shownSdk = sdkBean;
				if (adLayoutListener != null)
					adLayoutListener.onReceiveAd(sdkBean.getCode());
			}
		});
	}

	@Override
	public void onFailedToReceiveAd(final SDKBean sdkBean) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adLayoutListener != null)
					adLayoutListener.onFailedToReceiveAd(sdkBean.getCode());
				adapter.destroy();
				removeAllViews();
				requestNextAd();
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && shownSdk != null && adLayoutListener != null)
			adLayoutListener.onClickAd(shownSdk.getCode());
		return super.dispatchTouchEvent(ev);
	}

	/** Destroys the current adapter; nothing is reported after this. */
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (adapter != null)
			adapter.destroy();
	}
}
