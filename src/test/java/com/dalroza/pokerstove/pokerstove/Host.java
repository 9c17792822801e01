package com.dalroza.pokerstove.pokerstove;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric: it starts the manifest's launcher and
 * the activities that the manifest resolves the app's intents to.
 */
class Host {

	/** Starts the launcher activity, with media that Robolectric can play. */
	static ActivityController<Activity> launch() {
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return started(launcher);
	}

	/** The next intent that the app starts, waited for at most two seconds. */
	static Intent nextStarted() {
		long end = SystemClock.uptimeMillis() + 2000;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
				&& SystemClock.uptimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return intent;
	}

	/** Starts the activity that the manifest resolves the intent to. */
	static <T extends Activity> T start(Intent intent) {
		return Host.<T>started(intent).get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> started(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		try {
			Class<T> activity = (Class<T>) Class.forName(info.activityInfo.name);
			return Robolectric.buildActivity(activity, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The view and all the views under it, depth first. */
	static List<View> views(View view) {
		List<View> views = new ArrayList<>();
		views.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				views.addAll(views(((ViewGroup) view).getChildAt(i)));
		return views;
	}

	/** The app from its start to the main screen, as the splash opens it. */
	static PokerStoveMain startMain() {
		launch();
		return start(nextStarted());
	}
}
