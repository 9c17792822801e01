/*
 * Tests the app's start: the splash screen plays its sound and hands off to the main screen, and
 * the main screen wipes any model input set before it opens. Both tests go through Host, which
 * builds each activity from the intent the app starts.
 */
package com.dalroza.pokerstove.pokerstove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The splash opens the main screen, which opens with the model cleared. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void splashPlaysAndOpensTheMainScreen() {
		// Host.launch resolves the manifest's launcher intent, which the cast on the next line
		// expects to be the splash.
		ActivityController<Activity> launched = Host.launch();
		Splash splash = (Splash) launched.get();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(splash.splashSound).getState());

		// The splash sends this intent itself, and Host.nextStarted polls for up to two seconds,
		// so a missing hand-off gives null here.
		Intent main = Host.nextStarted();
		assertEquals("android.intent.action.PSMAIN", main.getAction());
		assertTrue(Host.start(main) instanceof PokerStoveMain);
		assertTrue(splash.isFinishing());

		// Pausing the splash must take its player to END, the state a released player reaches.
		launched.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(splash.splashSound).getState());
	}

	@Test
	public void mainScreenOpensWithTheModelCleared() {
		// This is set before the main screen exists, so the empty reads below show that the main
		// screen clears the model as it opens.
		NativePokerStoveLibrary.setInput("A", "AhAd");
		PokerStoveMain main = Host.startMain();

		assertEquals("", NativePokerStoveLibrary.getInput("A"));
		assertEquals("", NativePokerStoveLibrary.detailedReport());
		// With no key listener the board field takes no typing from the device keyboard.
		assertNull(((EditText) main.findViewById(R.id.editBoard)).getKeyListener());
		for (int id : new int[] {R.id.editHand0, R.id.editHand1, R.id.editPreflopEquity0,
				R.id.editRiverEquity1, R.id.rawOutput, R.id.butEvaluate, R.id.bSend, R.id.bShare, R.id.bTweet})
			assertTrue(main.findViewById(id) instanceof TextView);
		assertNotNull((MoPubView) main.findViewById(R.id.adview));
	}
}
