// Stand-in for the AdMarvel SDK's banner view: a solid banner named Admarvel that answers its
// request on the main thread, with an ad when the partner and site ids are set.
package com.admarvel.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Map;

public class AdMarvelView extends TextView {
	public interface AdMarvelViewListener {
		void onClickAd(AdMarvelView view, String url);

		void onClose();

		void onExpand();

		void onFailedToReceiveAd(AdMarvelView view, int errorCode, Utils.ErrorReason reason);

		void onReceiveAd(AdMarvelView view);

		void onRequestAd(AdMarvelView view);
	}

	private AdMarvelViewListener listener;

	public AdMarvelView(Context context) {
		super(context);
		setText("Admarvel");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(178, 34, 34));
	}

	public static void initialize(Context context, Map<SDKAdNetwork, String> publisherIds, AdMarvelInitializeListener listener) {
		for (SDKAdNetwork network : publisherIds.keySet())
			listener.onInitialized(network);
	}

	public static void uninitialize(Context context, Map<SDKAdNetwork, String> publisherIds) {
	}

	public void setEnableClickRedirect(boolean enable) {
	}

	public void setDisableAnimation(boolean disable) {
	}

	public void setEnableInAppBrowser(boolean enable) {
	}

	public void setListener(AdMarvelViewListener listener) {
		this.listener = listener;
	}

	public void requestNewAd(Map<String, String> targetingParams, final String partnerId, final String siteId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(siteId))
					listener.onFailedToReceiveAd(AdMarvelView.this, 0, Utils.ErrorReason.MISSING_ID);
				else
					listener.onReceiveAd(AdMarvelView.this);
			}
		});
	}
}
