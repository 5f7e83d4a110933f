/*
 * Wraps an AdMarvel banner as one attempt to load a single ad and report the outcome to adListener
 * through sdkBean. getAdView builds the view, initializes each partner network whose publisher id
 * AdManager returns, requests an ad and starts a 30-second timer. The SDK's receive or failure
 * callback, or the timer if it fires first, detaches the listener and checks isDied or the timeOut
 * flag before reporting. destroy uninitializes the same networks using the context saved by
 * getAdView.
 */
package net.prinevan.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.admarvel.android.ads.AdMarvelInitializeListener;
import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.ads.SDKAdNetwork;
import com.admarvel.android.ads.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.prinevan.ad.content.SDKBean;
import net.prinevan.ad.manager.AdManager;

class AdmarvelAdapter extends BaseAdapter implements AdMarvelView.AdMarvelViewListener {
	private AdMarvelView adMarvelView;
	/**
	 * Saved by getAdView so destroy can look up the same publisher ids.
	 */
	private Context context;
	AdmarvelAdapter(SDKBean sdkBean) {
		super(sdkBean);
	}
	@Override
	public View getAdView(Context context) {
		this.context = context;
		try {
			adMarvelView = new AdMarvelView(context);
			adMarvelView.setEnableClickRedirect(true);
			adMarvelView.setDisableAnimation(false);
			adMarvelView.setListener(this);
			adMarvelView.setEnableInAppBrowser(true);
			// A network enters the map only when its id lookup is non-null, so an unconfigured
			// network is left out.
			Map<SDKAdNetwork, String> PublisherIdMap = new HashMap<SDKAdNetwork, String>();

			if (AdManager.getpublisherId("ADMOB_PUBLISHER_ID", context) != null)
				PublisherIdMap.put(SDKAdNetwork.ADMOB, AdManager
						.getpublisherId("ADMOB_PUBLISHER_ID", context));

			if (AdManager.getpublisherId("GREYSTRIPE_ID", context) != null)
				PublisherIdMap.put(SDKAdNetwork.GREYSTRIPE, AdManager
						.getpublisherId("GREYSTRIPE_ID", context));

			if (AdManager.getpublisherId("MEDIALETS_ID", context) != null)
				PublisherIdMap.put(SDKAdNetwork.MEDIALETS, AdManager
						.getpublisherId("MEDIALETS_ID", context));
			
			if (AdManager.getpublisherId("MILLENNIAL_APP_ID", context) != null)
				PublisherIdMap.put(SDKAdNetwork.MILLENNIAL, AdManager
						.getpublisherId("MILLENNIAL_APP_ID", context));
			
			if (AdManager.getpublisherId("RHYTHM_ID", context) != null)
				PublisherIdMap.put(SDKAdNetwork.RHYTHM, AdManager
						.getpublisherId("RHYTHM_ID", context));

			// initialize receives the map built above; its callback only logs.
			AdMarvelView.initialize(context, PublisherIdMap,
					new AdMarvelInitializeListener() {
						@Override
						public void onInitialized(SDKAdNetwork sdkAdNetwork) {
							Log.i("AdLayout","AdMarvel onInitialized");
						}
					});
			String partnerId = AdManager.getpublisherId("ADMARVEL_PARTNER_ID",
					context);
			String siteId = AdManager.getpublisherId(
					"ADMARVEL_BANNER_SITE_ID", context);
			// An empty map, so the request carries no targeting values.
			Map<String, String> targetingParams = new HashMap<String, String>();
			adMarvelView.requestNewAd(targetingParams, partnerId, siteId);
		} catch (Exception e) {
			// On any exception the view is cleared, failure is reported and destroy runs, yet the
			// timer below is still started and null is returned.
			e.printStackTrace();
			adMarvelView = null;
			if (adListener != null)
				adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
		timer = new Timer();
		TimerTask timeoutTimer = new TimerTask() {
			@Override
			public void run() {
				timeOut();
			}
		};
		// Fires after 30000 ms, that is 30 s, unless an SDK callback has cancelled the timer
		// first.
		timer.schedule(timeoutTimer, 30000);
		return adMarvelView;
	}

	@Override
	public View getCurrentView() {
		return adMarvelView;
	}

	@Override
	synchronized void timeOut() {
		// The listener is removed first so a late SDK callback cannot report after the timeout;
		// the view is null only when getAdView failed.
		if (adMarvelView != null)
			adMarvelView.setListener(null);
		// Reports failure only if no callback has marked the adapter finished.
		if (adListener != null && !isDied) {
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// Rebuilt from the same keys as getAdView, since uninitialize takes the network map again.
		Map<SDKAdNetwork, String> PublisherIdMap = new HashMap<SDKAdNetwork, String>();

		if (AdManager.getpublisherId("ADMOB_PUBLISHER_ID", context) != null)
			PublisherIdMap.put(SDKAdNetwork.ADMOB, AdManager.getpublisherId(
					"ADMOB_PUBLISHER_ID", context));

		if (AdManager.getpublisherId("GREYSTRIPE_ID", context) != null)
			PublisherIdMap.put(SDKAdNetwork.GREYSTRIPE, AdManager
					.getpublisherId("GREYSTRIPE_ID", context));

		if (AdManager.getpublisherId("MEDIALETS_ID", context) != null)
			PublisherIdMap.put(SDKAdNetwork.MEDIALETS, AdManager
					.getpublisherId("MEDIALETS_ID", context));
		
		if (AdManager.getpublisherId("MILLENNIAL_APP_ID", context) != null)
			PublisherIdMap.put(SDKAdNetwork.MILLENNIAL, AdManager
					.getpublisherId("MILLENNIAL_APP_ID", context));
		
		if (AdManager.getpublisherId("RHYTHM_ID", context) != null)
			PublisherIdMap.put(SDKAdNetwork.RHYTHM, AdManager
					.getpublisherId("RHYTHM_ID", context));

		AdMarvelView.uninitialize(context, PublisherIdMap);
	}
	@Override
	public void onClickAd(AdMarvelView arg0, String arg1) {
		
	}
	@Override
	public void onClose() {
		
	}
	@Override
	public void onExpand() {
		
	}
	@Override
	public synchronized void onFailedToReceiveAd(AdMarvelView arg0, int arg1, Utils.ErrorReason arg2) {
		// Failure path: detach, report unless the timeOut flag is set, mark finished, cancel the
		// timer and tear down. Any exception, such as one from a null view, is swallowed.
		try {
			adMarvelView.setListener(null);
			if (!timeOut && adListener != null)
				adListener.onFailedToReceiveAd(sdkBean);
			isDied = true;
			timer.cancel();
			destroy();
		} catch (Exception e) {
		}
	}
	@Override
	public synchronized void onReceiveAd(AdMarvelView arg0) {
		// Mirrors the failure path but reports success and skips destroy, so the view stays alive.
		try {
			adMarvelView.setListener(null);
			if (!timeOut && adListener != null)
				adListener.onReceiveAd(sdkBean);
			isDied = true;
			timer.cancel();
		} catch (Exception e) {
		}
	}
	@Override
	public void onRequestAd(AdMarvelView arg0) {
		
	}
}
