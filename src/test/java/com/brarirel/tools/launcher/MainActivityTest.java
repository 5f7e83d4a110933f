/*
 * Drives MainActivity under Robolectric the way a game's scripts would, checking its banner, its
 * start of the crash, analytics and Facebook SDKs, its publishing and its microphone recording.
 * Each test starts from a fresh activity through launch. Calls the game makes from its own thread
 * go through fromGame, which joins that thread and then runs what it posted to the main looper, so
 * assertions see the finished work. SDK effects are read back from the Log lines that the SDK
 * classes write, gathered per tag by logs.
 */
package com.brarirel.tools.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.prinevan.ad.AdLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		// The Facebook instance and the init flag are static, so each test starts without them.
		for (String name : new String[] { "s_facebook", "s_initialized" }) {
			Field field = MainActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("s_facebook") ? null : false);
		}
		// setup takes the activity through create, start, resume and visible; the idle after it
		// runs what those steps posted, such as the banner's ad report.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the call on a thread of its own, as the game's scripts do, then the queued work. */
	private static void fromGame(Runnable call) throws InterruptedException {
		// Joining before idle matters: idle runs only what is already queued when it is called.
		Thread game = new Thread(call);
		game.start();
		game.join();
		idle();
	}

	private AdLayout adLayout() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof AdLayout)
				return (AdLayout) content.getChildAt(i);
		throw new AssertionError("no AdLayout in the content");
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void launchShowsTheBannerAtTheBottomRight() {
		AdLayout adLayout = adLayout();
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) adLayout.getLayoutParams()).gravity);
		// The single child is the view that AdLayout added for its first network.
		assertEquals(1, adLayout.getChildCount());
	}

	@Test
	public void initStuffStartsTheSdksAndOnStopEndsTheSessionOnce() throws Exception {
		// With only two keys, the publish below logs one line under the error tag and nothing
		// under Facebook.
		fromGame(() -> activity.initStuff("critter-key", "flurry-key"));
		activity.PublishToFacebook("l", "n", "c", "d", "i");
		controller.pause().stop();
		// After the first stop the Flurry log holds only the start of the session.
		assertEquals(List.of("init critter-key"), logs("Crittercism"));
		assertEquals(List.of("onStartSession flurry-key"), logs("FlurryAgent"));
		assertEquals(1, logs("Publishing Errors...").size());

		// In a second round with a Facebook key, authorize appears, and across both rounds the
		// Flurry log must end with exactly one onEndSession, however many stops follow.
		controller.restart().start().resume();
		fromGame(() -> activity.initStuff("critter-key", "flurry-key", "fb-key"));
		activity.PublishToFacebook("l", "n", "c", "d", "i");
		idle();
		assertTrue(logs("Facebook").contains("authorize fb-key"));
		controller.pause().stop().restart().start().resume().pause().stop();
		assertEquals(List.of("onStartSession flurry-key", "onStartSession flurry-key", "onEndSession"),
				logs("FlurryAgent"));
	}

	@Test
	public void publishToFacebookAuthorizesPostsAndLogsOut() throws Exception {
		activity.PublishToFacebook("link", "name", "caption", "description", "image");
		idle();
		assertTrue(logs("Facebook").isEmpty());
		assertEquals(1, logs("Publishing Errors...").size());

		fromGame(() -> activity.initStuff("critter-key", "flurry-key", "fb-key"));
		fromGame(() -> activity.PublishToFacebook("link", "name", "caption", "description", "image"));
		List<String> facebook = logs("Facebook");
		assertEquals("authorize fb-key", facebook.get(0));
		assertEquals("dialog feed", facebook.get(1));
		// Entries 2 to 6 are the dialog's five parameters; a Bundle's key order is not fixed, so
		// they are sorted before comparing.
		assertEquals(List.of("caption=caption", "description=description", "link=link", "name=name", "picture=image"),
				facebook.subList(2, 7).stream().sorted().toList());
		assertEquals("logout", facebook.get(7));
	}

	@Test
	public void displayUndisplayAndChangeAdsPos() throws Exception {
		AdLayout adLayout = adLayout();
		fromGame(activity::undisplayAds);
		assertEquals(View.INVISIBLE, adLayout.getVisibility());
		fromGame(activity::displayAds);
		assertEquals(View.VISIBLE, adLayout.getVisibility());

		fromGame(activity::undisplayAds);
		// Changing the position while the banner is hidden also shows it again.
		fromGame(() -> activity.changeAdsPos(Gravity.TOP | Gravity.LEFT));
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) adLayout.getLayoutParams()).gravity);
	}

	@Test
	public void getVersionGivesTheManifestsVersionName() {
		assertEquals("Ver. 1.0", activity.getVersion());
	}

	@Test
	public void recordsTheMicrophoneUntilStoppedOrPaused() throws Exception {
		// startRecording returns true once the recorder runs; its settings are read from
		// Robolectric's shadow of the activity's m_recorder.
		assertTrue(activity.startRecording());
		ShadowMediaRecorder recorder = shadowOf(recorder());
		assertEquals(MediaRecorder.AudioSource.VOICE_RECOGNITION, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
		assertEquals(activity.getCacheDir().getAbsolutePath() + "/giggleoutput.amr", recorder.getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		// -1 marks the field as untouched: while recording, getAmplitude writes the recorder's
		// level, which is 0 here.
		activity.amplitude = -1;
		activity.getAmplitude();
		assertEquals(0, activity.amplitude);

		activity.stopRecording();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		// After stopRecording, getAmplitude leaves the field alone, so the -1 survives.
		activity.amplitude = -1;
		activity.getAmplitude();
		assertEquals(-1, activity.amplitude);

		assertTrue(activity.startRecording());
		recorder = shadowOf(recorder());
		// Pausing while recording releases the recorder and clears the field.
		controller.pause();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertNull(recorder());

		// A device's stop throws a RuntimeException when no audio was captured yet.
		controller.resume();
		assertTrue(activity.startRecording());
		// This recorder's stop throws; the pause below must still clear the field rather than let
		// the exception escape.
		recorderField().set(activity, new MediaRecorder() {
			@Override
			public void stop() {
				throw new RuntimeException("stop failed.");
			}
		});
		controller.pause();
		assertNull(recorder());
	}

	private static Field recorderField() throws Exception {
		Field field = MainActivity.class.getDeclaredField("m_recorder");
		field.setAccessible(true);
		return field;
	}

	private MediaRecorder recorder() throws Exception {
		return (MediaRecorder) recorderField().get(activity);
	}
}
