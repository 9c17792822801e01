package com.dalroza.pokerstove.pokerstove;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host: `mvn -q test -Dtest=StartApp` starts the launcher
 * and prints what the main screen shows once the splash has opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		PokerStoveMain main = Host.startMain();
		System.out.println("Main screen: " + main.getClass().getSimpleName());
		// the app's own views, those with an id of its package
		for (View view : Host.views(main.getWindow().getDecorView()))
			if (view.getId() >>> 24 == 0x7f)
				System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
						+ " (" + view.getClass().getSimpleName() + ")" + text(view));
	}

	private static String text(View view) {
		if (!(view instanceof TextView))
			return "";
		TextView text = (TextView) view;
		return " text \"" + text.getText() + "\"" + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\"");
	}
}
