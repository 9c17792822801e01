/*
 * Drives the main screen's Evaluate button with inputs put straight into the native model, then
 * reads the equity grid, the raw output pane and the latest toast. Each test starts a fresh main
 * screen through Host, which clears the model first.
 */
package com.dalroza.pokerstove.pokerstove;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Evaluate on the main screen fills the equity grid and the raw output. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

	private PokerStoveMain main;

	@Before
	public void open() {
		main = Host.startMain();
	}

	@Test
	public void evaluateFillsPreflopAndEachStreetTheBoardHolds() {
		// A four-card board reaches the turn, so preflop, flop and turn are filled and the river
		// column stays blank. The grid shows whole percents: the turn's 0.9545 and 0.0455 appear
		// as 95% and 5%.
		evaluate("AhAd", "KsKc", "2c7d9hJs");

		assertRow("81%", "92%", "95%", "", R.id.editPreflopEquity0, R.id.editFlopEquity0,
				R.id.editTurnEquity0, R.id.editRiverEquity0);
		assertRow("19%", "8%", "5%", "", R.id.editPreflopEquity1, R.id.editFlopEquity1,
				R.id.editTurnEquity1, R.id.editRiverEquity1);
		String raw = text(R.id.rawOutput);
		assertEquals(NativePokerStoveLibrary.getDetailedOutput(), raw);
		// With limit -1 the split keeps trailing pieces, so the piece count minus one counts the
		// reports: three, one per filled street.
		assertEquals(3, raw.split("Hand 0 wled:", -1).length - 1);
	}

	@Test
	public void invalidInputsShowTheToastAndBlankTheGrid() {
		// A valid run fills the grid first, so the blanks checked below show that the failed run
		// clears it rather than leaving old numbers.
		evaluate("AhAd", "KsKc", "");
		evaluate("AhAh", "KsKc", "");

		assertEquals("Input distributions not recognized", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.editPreflopEquity0));
		assertEquals("", text(R.id.rawOutput));
	}

	@Test
	public void handsThatCannotBeDealtAreAnUnknownSituation() {
		// Each hand is valid alone, but both hold Ah, and this gives a different toast from a
		// syntax error.
		evaluate("AhAd", "AhKd", "");

		assertEquals("Unknown situation", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.editPreflopEquity0));
	}

	private void evaluate(String handA, String handB, String board) {
		NativePokerStoveLibrary.setInput("A", handA);
		NativePokerStoveLibrary.setInput("B", handB);
		NativePokerStoveLibrary.setInput("board", board);
		main.findViewById(R.id.butEvaluate).performClick();
	}

	private void assertRow(String preflop, String flop, String turn, String river, int... cells) {
		String[] expected = {preflop, flop, turn, river};
		for (int round = 0; round < 4; round++)
			assertEquals(expected[round], text(cells[round]));
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
