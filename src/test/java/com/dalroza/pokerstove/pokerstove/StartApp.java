package com.dalroza.pokerstove.pokerstove;

import android.view.View;
import android.view.ViewGroup;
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
		print(main.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " text \"" + ((TextView) view).getText() + "\""
				+ (((TextView) view).getHint() == null ? "" : " hint \"" + ((TextView) view).getHint() + "\"") : "";
		// the app's own views, those with an id of its package
		if (view.getId() >>> 24 == 0x7f)
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
					+ " (" + view.getClass().getSimpleName() + ")" + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
