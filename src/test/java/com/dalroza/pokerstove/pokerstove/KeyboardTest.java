/*
 * Tests the card keyboard: tapping a hand or board field starts the keyboard activity, and its
 * buttons write into the model input for that field. Fields are checked through the colour filter
 * on their background: the tapped field gets the highlight tint while its text is valid and the
 * orange tint when it is not, and untapped fields have none. Buttons are found by their label
 * text, and each tap goes through Host, which starts the intent the main screen sent.
 */
package com.dalroza.pokerstove.pokerstove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Hands and board are typed on the card keyboard. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

	private PokerStoveMain main;

	@Before
	public void open() {
		main = Host.startMain();
	}

	@Test
	public void tappingAFieldHighlightsItAndOpensTheKeyboard() {
		int[] fields = {R.id.editHand0, R.id.editHand1, R.id.editBoard};
		for (int tapped : fields) {
			// Each round taps a new field, so checking all three fields shows that the earlier
			// highlight was removed.
			main.findViewById(tapped).performClick();

			Intent intent = Host.nextStarted();
			assertEquals("android.intent.action.PS_KEYBOARD", intent.getAction());
			assertTrue(Host.start(intent) instanceof PokerStoveKeyboardActivity);
			// Only the tapped field may carry the highlight filter, so a stale highlight on
			// another field fails here.
			for (int field : fields)
				assertEquals(field == tapped ? tint(R.color.edit_highlight) : null, filter(field));
		}
	}

	@Test
	public void keyboardOpensWithItsKeys() {
		PokerStoveKeyboardActivity keyboard = openKeyboard(R.id.editHand0);

		assertTrue(keyboard.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(Gravity.BOTTOM, keyboard.getWindow().getAttributes().gravity);
		Map<String, Button> keys = keys(keyboard);
		// The labels are the keys that keys() maps on, so renaming a label breaks every lookup
		// that uses it. The symbols are the club, diamond, heart and spade suits, with backspace
		// last.
		for (String key : "A K Q J T 9 8 7 6 5 4 3 2 1 0 \u2663 \u2666 \u2665 \u2660 o s % . , + = ok clear \u232B".split(" "))
			assertTrue(key, keys.containsKey(key));
		assertEquals(0xfff83501, keys.get("\u2665").getCurrentTextColor());
	}

	@Test
	public void keysTypeAndValidateTheFocusedInput() {
		Map<String, Button> keys = keys(openKeyboard(R.id.editHand0));
		// Suit keys type lowercase letters, so A, heart, A, diamond gives AhAd, and the field
		// mirrors the model.
		press(keys, "A", "\u2665", "A", "\u2666");
		assertEquals("AhAd", NativePokerStoveLibrary.getInput("A"));
		assertEquals("AhAd", ((EditText) main.findViewById(R.id.editHand0)).getText().toString());
		assertEquals(tint(R.color.edit_highlight), filter(R.id.editHand0));

		// Backspace drops the d and heart adds h, giving AhAh, which repeats a card and so takes
		// the orange tint.
		press(keys, "\u232B", "\u2665");
		assertEquals("AhAh", NativePokerStoveLibrary.getInput("A"));
		assertEquals(tint(R.color.orange4), filter(R.id.editHand0));

		// a lone card is a board but not a hand
		press(keys(openKeyboard(R.id.editBoard)), "2", "\u2663");
		assertEquals("2c", NativePokerStoveLibrary.getInput("board"));
		assertEquals(tint(R.color.edit_highlight), filter(R.id.editBoard));
		// openKeyboard taps the field first, so these keys act on the newly focused hand input
		// rather than on the board.
		press(keys(openKeyboard(R.id.editHand1)), "2", "\u2663");
		assertEquals(tint(R.color.orange4), filter(R.id.editHand1));
	}

	@Test
	public void backspaceClearAndOk() {
		PokerStoveKeyboardActivity keyboard = openKeyboard(R.id.editHand0);
		Map<String, Button> keys = keys(keyboard);
		press(keys, "Q", "Q", "\u232B");
		assertEquals("Q", NativePokerStoveLibrary.getInput("A"));
		press(keys, "clear");
		assertEquals("", NativePokerStoveLibrary.getInput("A"));
		// Backspace on an empty input leaves it empty instead of failing.
		press(keys, "\u232B");
		assertEquals("", NativePokerStoveLibrary.getInput("A"));

		// The test checks only that ok finishes the keyboard activity, not what the main screen
		// then shows.
		press(keys, "ok");
		assertTrue(keyboard.isFinishing());
	}

	private PokerStoveKeyboardActivity openKeyboard(int field) {
		main.findViewById(field).performClick();
		return Host.start(Host.nextStarted());
	}

	/**
	 * Labels are the map keys, so of two buttons with the same text only the last one found is
	 * kept.
	 */
	private static Map<String, Button> keys(PokerStoveKeyboardActivity keyboard) {
		Map<String, Button> keys = new HashMap<>();
		for (View view : Host.views(keyboard.getWindow().getDecorView()))
			if (view instanceof Button)
				keys.put(((Button) view).getText().toString(), (Button) view);
		return keys;
	}

	private static void press(Map<String, Button> keys, String... labels) {
		for (String label : labels)
			keys.get(label).performClick();
	}

	/**
	 * The expected filter multiplies by the resource colour, and the assertions compare it with
	 * the filter on the field's paint.
	 */
	private PorterDuffColorFilter tint(int color) {
		return new PorterDuffColorFilter(main.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
	}

	// The theme's edit field background is an inset list of nine-patches whose paint takes the tint.
	private Object filter(int field) {
		Drawable background = ((DrawableWrapper) main.findViewById(field).getBackground()).getDrawable();
		return ((NinePatchDrawable) background.getCurrent()).getPaint().getColorFilter();
	}
}
