// Stand-in for the Domob SDK's banner view: a solid banner named Domob that answers on the main
// thread once its listener is set, with an ad when DomobAdManager has a publisher id.
package cn.domob.android.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

public class DomobAdView extends TextView {
	private DomobAdListener listener;

	public DomobAdView(Activity activity) {
		super(activity);
		setText("Domob");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(20, 120, 60));
	}

	public void setRequestInterval(int seconds) {
	}

	public void setAdListener(DomobAdListener listener) {
		this.listener = listener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (DomobAdView.this.listener == null)
					return;
				if (TextUtils.isEmpty(DomobAdManager.getPublisherId()))
					DomobAdView.this.listener.onFailedToReceiveFreshAd(DomobAdView.this);
				else
					DomobAdView.this.listener.onReceivedFreshAd(DomobAdView.this);
			}
		});
	}
}
