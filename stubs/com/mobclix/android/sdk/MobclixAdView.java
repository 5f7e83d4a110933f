// Stand-in for the Mobclix SDK's banner view: a solid banner named Mobclix that answers on the
// main thread once a listener is added. Mobclix is handed no id, so it always has an ad.
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MobclixAdView extends TextView {
	private MobclixAdViewListener listener;

	public MobclixAdView(Context context) {
		super(context);
		setText("Mobclix");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(110, 40, 150));
	}

	/** Holds one listener; adding null detaches it. */
	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (MobclixAdView.this.listener != null)
					MobclixAdView.this.listener.onSuccessfulLoad(MobclixAdView.this);
			}
		});
	}

	/** Detaches the listener if it is the one held. */
	public void removeMobclixAdViewListener(MobclixAdViewListener listener) {
		if (this.listener == listener)
			this.listener = null;
	}

	/** The stand-in does not refresh its ad, so there is nothing to pause. */
	public void pause() {
	}
}
