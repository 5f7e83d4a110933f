// Stand-in for the Adwo SDK's banner view: a solid banner named Adwo that answers on the main
// thread once its listener is set, with an ad when its publisher id is set.
package com.adwo.adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

public class AdwoAdView extends TextView {
	private final String pid;
	private AdListener listener;

	public AdwoAdView(Context context, String pid, boolean testMode, int refreshInterval) {
		super(context);
		this.pid = pid;
		setText("Adwo");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(25, 70, 160));
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (AdwoAdView.this.listener == null)
					return;
				if (TextUtils.isEmpty(pid))
					AdwoAdView.this.listener.onFailedToReceiveAd(AdwoAdView.this, new ErrorCode());
				else
					AdwoAdView.this.listener.onReceiveAd(AdwoAdView.this);
			}
		});
	}
}
