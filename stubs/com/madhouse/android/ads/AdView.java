// Stand-in for the Smartmad (Madhouse) SDK's banner view: a solid banner named Smartmad that
// answers on the main thread once its listener is set, with event 1 (an ad) when the application
// id and the ad position are set, else event 2 (no ad).
package com.madhouse.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	private final String adPosition;
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs, int defStyle, String adPosition, int refreshInterval,
			int animation, int adSize, boolean testMode) {
		super(context, attrs, defStyle);
		this.adPosition = adPosition;
		setText("Smartmad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(250, 160, 30));
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (AdView.this.listener == null)
					return;
				boolean ids = !TextUtils.isEmpty(AdManager.getApplicationId()) && !TextUtils.isEmpty(adPosition);
				AdView.this.listener.onAdEvent(AdView.this, ids ? 1 : 2);
			}
		});
	}
}
