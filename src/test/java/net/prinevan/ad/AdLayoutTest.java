/*
 * Checks AdLayout's fallback over the ad networks inside a real MainActivity. Tests edit the
 * manifest meta-data that AdManager reads before the activity is built, then read the order of
 * outcomes from reports, which the listener fills with strings such as receive 1. Every network
 * answer and every AdLayout report is posted, so nothing lands until idle runs the looper; this
 * lets create install the listener first and lets a test act between a report and its delivery.
 */
package net.prinevan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarirel.tools.launcher.MainActivity;

import java.util.ArrayList;
import java.util.List;

import net.prinevan.ad.util.WapsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {
	private final List<String> reports = new ArrayList<String>();
	private ActivityController<MainActivity> controller;
	private AdLayout adLayout;

	/** The manifest's meta-data, which the ad layer reads. */
	private static Bundle metaData() {
		// Returns the shadow's own meta-data Bundle, so edits show up in the next lookup that
		// AdManager makes.
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		return shadowOf(packageManager).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
	}

	/** Creates MainActivity, records what its AdLayout reports, and runs nothing queued yet. */
	private void create() {
		controller = Robolectric.buildActivity(MainActivity.class).create();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof AdLayout)
				adLayout = (AdLayout) content.getChildAt(i);
		// Setting the listener after the constructor still catches the first outcome, since that
		// outcome arrives only through a posted message.
		adLayout.setAdLayoutListener(new AdLayoutListener() {
			@Override
			public void onReceiveAd(int sdkCode) {
				reports.add("receive " + sdkCode);
			}

			@Override
			public void onFailedToReceiveAd(int sdkCode) {
				reports.add("fail " + sdkCode);
			}

			@Override
			public void onClickAd(int sdkCode) {
				reports.add("click " + sdkCode);
			}
		});
	}

	private void launch() {
		create();
		controller.start().resume().visible();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the banner shown, or null when none is. */
	private String banner() {
		View view = adLayout.getChildCount() == 0 ? null : adLayout.getChildAt(0);
		while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
			view = ((ViewGroup) view).getChildAt(0);
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}

	@Test
	public void showsTheFirstConfiguredNetworksBanner() {
		launch();
		assertEquals(List.of("receive 1"), reports);
		assertEquals("Admarvel", banner());
	}

	@Test
	public void fallsBackToTheNextNetworkWhenIdsAreMissing() {
		metaData().remove("ADMARVEL_BANNER_SITE_ID");
		metaData().putString("Adwo_PID", "");
		// Spaces after the commas are trimmed; the codes 1 to 3 are the names' places in
		// AdManager's list.
		metaData().putString("AD_NETWORKS", "Admarvel, Adwo, Domob");
		launch();
		assertEquals(List.of("fail 1", "fail 2", "receive 3"), reports);
		assertEquals("Domob", banner());
		// Each failure removes the previous banner before the next one is requested, so one child
		// remains.
		assertEquals(1, adLayout.getChildCount());

		metaData().remove("DOMOB_PID");
		reports.clear();
		launch();
		// With no network left, the last failure leaves the layout empty.
		assertEquals(List.of("fail 1", "fail 2", "fail 3"), reports);
		assertEquals(0, adLayout.getChildCount());
	}

	@Test
	public void aTimeoutFailsTheNetworkOnceAndTriesTheNext() throws Exception {
		create();
		final BaseAdapter first = adLayout.adapter;
		// The timeout fires on another thread, as a Timer's would; AdLayout's report waits for the
		// main looper, hence the empty list before idle.
		Thread timer = new Thread(first::timeOut);
		timer.start();
		timer.join();
		assertEquals(List.of(), reports);
		idle();
		assertEquals(List.of("fail 1", "receive 2"), reports);
		assertEquals("Adwo", banner());

		// The destroyed adapter reports nothing more, whether it times out again or gets a late
		// answer.
		first.timeOut();
		((AdmarvelAdapter) first).onReceiveAd(null);
		idle();
		assertEquals(List.of("fail 1", "receive 2"), reports);
	}

	@Test
	public void everyNetworkDeliversItsBanner() {
		String[] names = { "Admarvel", "Adwo", "Domob", "Mobclix", "Smartmad", "Waps", "Wiyun", "WooBoo", "Youmi" };
		for (int i = 0; i < names.length; i++) {
			metaData().putString("AD_NETWORKS", names[i]);
			reports.clear();
			launch();
			// The network's name is the failure message; each network alone gets the code of its
			// place, from 1.
			assertEquals(names[i], List.of("receive " + (i + 1)), reports);
			assertEquals(names[i], banner());
			controller.pause().stop().destroy();
		}

		// Mobclix refreshes its banner and loads again; only the first outcome is reported.
		metaData().putString("AD_NETWORKS", "Mobclix");
		reports.clear();
		launch();
		MobclixAdapter mobclix = (MobclixAdapter) adLayout.adapter;
		// Later loads by the same adapter, good or bad, add no report.
		mobclix.onSuccessfulLoad(null);
		mobclix.onFailedLoad(null, 0);
		idle();
		assertEquals(List.of("receive 4"), reports);
		assertEquals("Mobclix", banner());
	}

	@Test
	public void aTapOnTheBannerReportsAClick() {
		launch();
		long now = SystemClock.uptimeMillis();
		// Only ACTION_UP counts as a click; the DOWN adds nothing.
		adLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		adLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(List.of("receive 1", "click 1"), reports);
	}

	@Test
	public void onDestroyEndsTheAdapterAndTheWapsConnection() {
		metaData().putString("AD_NETWORKS", "Waps");
		create();
		// The Waps adapter opens the connection during create, before any idle.
		assertTrue(WapsUtil.initWaps);
		BaseAdapter adapter = adLayout.adapter;
		controller.destroy();
		idle();
		// After destroy and idle, the adapter is dead, the Waps connection is closed and no
		// outcome was reported.
		assertTrue(adapter.isDied);
		assertFalse(WapsUtil.initWaps);
		assertEquals(List.of(), reports);
	}
}
