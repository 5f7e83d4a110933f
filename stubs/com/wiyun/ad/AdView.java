// Stand-in for the WiYun SDK's banner view: a solid banner named Wiyun that answers requestAd on
// the main thread, with an ad when its resource id is set.
package com.wiyun.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

public class AdView extends TextView {
	public interface AdListener {
		void onAdClicked();

		void onAdLoadFailed();

		void onAdLoaded();

		void onAppDownloadFailed();

		void onAppDownloaded();

		void onExitButtonClicked();

		void onMiniSiteClosed();
	}

	private String resId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setText("Wiyun");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(120, 70, 30));
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void requestAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				if (TextUtils.isEmpty(resId))
					listener.onAdLoadFailed();
				else
					listener.onAdLoaded();
			}
		});
	}
}
