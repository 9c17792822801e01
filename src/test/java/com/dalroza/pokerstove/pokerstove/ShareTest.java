/*
 * Tests the three ways results leave the main screen: email through a chooser, and share and tweet
 * sent to one app picked from the activities that handle plain-text sends. Before each test a
 * fresh main screen evaluates AhAd against KsKc with no board, so the reports hold a preflop
 * result. When no matching app is registered, the screen shows an alert instead of starting
 * anything. addShareTarget registers apps with the package manager shadow.
 */
package com.dalroza.pokerstove.pokerstove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The results go out by email, share and tweet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private PokerStoveMain main;

	@Before
	public void evaluate() {
		main = Host.startMain();
		NativePokerStoveLibrary.setInput("A", "AhAd");
		NativePokerStoveLibrary.setInput("B", "KsKc");
		// The main screen cleared the model when it started, so the board is empty and the
		// evaluation is preflop.
		main.findViewById(R.id.butEvaluate).performClick();
	}

	@Test
	public void emailSendsTheDetailedOutput() {
		main.findViewById(R.id.bSend).performClick();

		Intent chooser = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertEquals("PokerStove analysis", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body is the raw detailed output, the same text the output pane shows.
		assertEquals(NativePokerStoveLibrary.getDetailedOutput(), email.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Hand 0 wled:"));

		// A new main screen clears all data, the old report included.
		Host.startMain().findViewById(R.id.bSend).performClick();
		email = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		// The new main screen has cleared the report, so the mail carries no text extra at all
		// rather than an empty one.
		assertNull(email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareGoesToTheFacebookTargetOnly() {
		main.findViewById(R.id.bShare).performClick();
		assertEquals("Could not find Facebook", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Registering a plain-text send handler in this package lets the share find its target,
		// and the intent is then pinned to that package.
		addShareTarget("com.facebook.katana", "com.facebook.katana.ShareActivity");
		main.findViewById(R.id.bShare).performClick();

		Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", share.getPackage());
		// The subject and body are the fixed strings given here, not the report.
		assertEquals("null facebook subj", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("facebook body", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tweetGoesToTheFirstTargetWhoseClassNamesTwitter() {
		main.findViewById(R.id.bTweet).performClick();
		assertEquals("Could not find Twitter", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		addShareTarget("com.example.mail", "com.example.mail.Compose");
		// Only this target's class name contains the word searched for, so it wins over the next
		// target, whose package holds that word but whose class does not.
		addShareTarget("com.example.social", "com.example.social.TwitterShare");
		addShareTarget("com.twitter.android", "com.twitter.android.Composer");
		main.findViewById(R.id.bTweet).performClick();

		Intent tweet = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.social", tweet.getPackage());
		assertEquals(NativePokerStoveLibrary.composeTweet(), tweet.getStringExtra(Intent.EXTRA_TEXT));
		// No board was set, so the tweet reads preflop where a board would otherwise follow.
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).matches("AhAd .*% vs KsKc .*% preflop #pokerstove"));
	}

	private void addShareTarget(String packageName, String className) {
		// The resolve result needs only a package and a class name, and it is returned for
		// plain-text send intents, the query the share buttons make.
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = packageName;
		target.activityInfo.name = className;
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
	}
}
