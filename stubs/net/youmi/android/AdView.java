// Stand-in for the Youmi SDK's banner view: a solid banner named Youmi that answers on the main
// thread once its listener is set, with an ad when AdManager.init had the app id and secret.
package net.youmi.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {
	private AdViewListener listener;

	public AdView(Activity activity) {
		super(activity);
		setText("Youmi");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(170, 20, 110));
	}

	public void setAdViewListener(AdViewListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (AdView.this.listener == null)
					return;
				if (AdManager.hasIds())
					AdView.this.listener.onAdViewSwitchedAd(AdView.this);
				else
					AdView.this.listener.onConnectFailed(AdView.this);
			}
		});
	}
}
