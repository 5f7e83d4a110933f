// Stand-in for the Waps SDK's banner loader: DisplayAd answers on the main thread, with a solid
// banner named Waps put into the container when the connection is open, else a failure.
package com.waps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView {
	private final Context context;
	private final LinearLayout container;

	public AdView(Context context, LinearLayout container) {
		this.context = context;
		this.container = container;
	}

	public void DisplayAd(int refreshSeconds) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!AppConnect.isOpen()) {
					getDisplayAdResponseFailed("no connection");
					return;
				}
				TextView banner = new TextView(context);
				banner.setText("Waps");
				banner.setTextColor(Color.WHITE);
				banner.setBackgroundColor(Color.rgb(0, 128, 128));
				getDisplayAdResponse(banner);
			}
		});
	}

	public void getDisplayAdResponse(View adView) {
		container.addView(adView);
	}

	public void getDisplayAdResponseFailed(String error) {
	}
}
