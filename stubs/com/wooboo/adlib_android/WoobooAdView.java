// Stand-in for the WooBoo SDK's banner view: a banner named WooBoo in the colours it is given,
// that answers on the main thread once its listener is set. WooBoo is handed no id, so it always
// has an ad.
package com.wooboo.adlib_android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class WoobooAdView extends TextView {
	private AdListener listener;

	public WoobooAdView(Context context, int backgroundColor, int textColor, boolean testMode, int refreshSeconds,
			String keywords) {
		super(context);
		setText("WooBoo");
		setTextColor(textColor);
		setBackgroundColor(backgroundColor);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (WoobooAdView.this.listener != null)
					WoobooAdView.this.listener.onReceiveAd(WoobooAdView.this);
			}
		});
	}
}
