/*
 * Each step prints its name and result only after the main looper has run what the call posted,
 * and the banner lines after the visibility calls show the effect on the AdLayout. The run ends by
 * taking the activity through pause, stop and destroy.
 */
package com.brarirel.tools.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity player's part, which can't be had here: launches MainActivity under Robolectric,
 * then makes the calls that a game's scripts make, each from a thread of its own, and prints the
 * Log lines and each result. The README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	private MainActivity activity;

	@Test
	public void start() throws Exception {
		// Sends every Log line to standard output, so the SDK classes' lines appear between the
		// printed results.
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("banner: " + banner() + ", " + state());

		call("initStuff", () -> { activity.initStuff("critter-key", "flurry-key", "facebook-app-id"); return null; });
		call("undisplayAds", () -> { activity.undisplayAds(); return null; });
		System.out.println("  banner: " + state());
		call("displayAds", () -> { activity.displayAds(); return null; });
		System.out.println("  banner: " + state());
		call("changeAdsPos", () -> { activity.changeAdsPos(Gravity.TOP | Gravity.LEFT); return null; });
		System.out.println("  banner: " + state());
		call("getVersion", activity::getVersion);
		call("PublishToFacebook", () -> { activity.PublishToFacebook("https://example.org/game", "Game", "A caption", "A description", "https://example.org/icon.png"); return null; });
		call("startRecording", activity::startRecording);
		// getAmplitude returns nothing, so this step reads the field it sets.
		call("getAmplitude", () -> { activity.getAmplitude(); return activity.amplitude; });
		call("stopRecording", () -> { activity.stopRecording(); return null; });
		controller.pause().stop().destroy();
	}

	private void call(String name, Callable<Object> call) throws Exception {
		// A one-element array lets the lambda hand out its result; join makes that write visible
		// here.
		Object[] result = new Object[1];
		Thread game = new Thread(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				// An exception is printed as the result rather than ending the run.
				result[0] = e;
			}
		});
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(name + " -> " + result[0]);
	}

	private ViewGroup adLayout() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Takes the content's last child to be the AdLayout; state and banner both rely on that.
		return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
	}

	private String state() {
		int gravity = ((FrameLayout.LayoutParams) adLayout().getLayoutParams()).gravity;
		return (adLayout().getVisibility() == View.VISIBLE ? "visible" : "hidden") + ", gravity 0x" + Integer.toHexString(gravity);
	}

	/**
	 * Follows first children down to a TextView and gives its text, or none when no TextView is
	 * found.
	 */
	private String banner() {
		View view = adLayout();
		while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
			view = ((ViewGroup) view).getChildAt(0);
		return view instanceof TextView ? ((TextView) view).getText().toString() : "none";
	}
}
