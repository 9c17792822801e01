/*
 * Tests the native poker library's static API directly, without the screens: the input slots A, B
 * and board, validation, the per-street tableau and its reports. Every test starts from cleared
 * inputs, with AhAd in A and KsKc in B. evaluateBoard and evaluate take the hands as arguments and
 * return a report that detailedReport then returns as well. evaluatePokerHandTableau reads the
 * slots and fills the getData rounds and getDetailedOutput.
 */
package com.dalroza.pokerstove.pokerstove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The natives of pokerstovedemo and the model over them. */
@RunWith(RobolectricTestRunner.class)
public class NativePokerStoveLibraryTest {

	@Before
	public void loadLibrary() throws ClassNotFoundException {
		// PokerStoveMain loads the native library as it is initialised.
		Class.forName(PokerStoveMain.class.getName());
		// Inputs persist across calls, so each test clears them before setting its two hands.
		NativePokerStoveLibrary.clearAll();
		NativePokerStoveLibrary.setInput("A", "AhAd");
		NativePokerStoveLibrary.setInput("B", "KsKc");
	}

	@Test
	public void tableauRunsPreflopAndEachStreetOfTheBoard() {
		// Boards of 0, 3, 4 and 5 cards are preflop, flop, turn and river, and the index street
		// names the last round that has data.
		String[] boards = {"", "2c7d9h", "2c7d9hJs", "2c7d9hJs3s"};
		for (int street = 0; street < boards.length; street++) {
			NativePokerStoveLibrary.setInput("board", boards[street]);
			assertTrue(NativePokerStoveLibrary.evaluatePokerHandTableau("holdem"));
			for (int round = 0; round < 4; round++)
				assertEquals(boards[street], round <= street, NativePokerStoveLibrary.getData(round) != null);
			assertEquals(street + 1, NativePokerStoveLibrary.getDetailedOutput().split("Hand 1 wled:", -1).length - 1);
		}
		// On the full board AhAd wins every deal, so the river row is 1 and 0.
		assertEquals(" 1.0000,0.0000", NativePokerStoveLibrary.getData(3));

		// A single board card passes the call but forms no street: no round has data and the
		// output is empty.
		NativePokerStoveLibrary.setInput("board", "2c");
		assertTrue(NativePokerStoveLibrary.evaluatePokerHandTableau("holdem"));
		assertNull(NativePokerStoveLibrary.getData(0));
		assertEquals("", NativePokerStoveLibrary.getDetailedOutput());

		// A repeated card makes the board invalid, and the call returns false.
		NativePokerStoveLibrary.setInput("board", "2c2c");
		assertFalse(NativePokerStoveLibrary.evaluatePokerHandTableau("holdem"));
	}

	@Test
	public void enumerationIsExact() {
		String turn = NativePokerStoveLibrary.evaluateBoard("AhAd", "KsKc", "2c7d9hJs");
		// Four board cards and four hole cards leave 44 rivers, and all of them are dealt; 42 wins
		// and no ties give 42/44 = 0.9545.
		assertTrue(turn, turn.contains("44 showdowns\nHand 0 wled: 0.9545 wins 42 ties 0"));
		assertEquals(turn, NativePokerStoveLibrary.detailedReport());
		assertEquals("AhAd 95.5% vs KsKc 4.5% on 2c7d9hJs", NativePokerStoveLibrary.terseReport());

		String royal = NativePokerStoveLibrary.evaluateBoard("2c3d", "4h5s", "AsKsQsJsTs");
		// The board is a royal flush that both hands play, so every showdown ties and each hand
		// gets half.
		assertTrue(royal, royal.contains("Hand 0 wled: 0.5000") && royal.contains("Hand 1 wled: 0.5000"));

		String preflop = NativePokerStoveLibrary.evaluate("AhAd", "KsKc");
		assertEquals(preflop, NativePokerStoveLibrary.evaluateBoard("AhAd", "KsKc", ""));
		// The equity is the fourth whitespace field of the report's second line, so this parse
		// breaks if the report layout changes.
		double equity = Double.parseDouble(preflop.split("\n")[1].split("\\s+")[3]);
		assertTrue(preflop, equity > 0.80 && equity < 0.83);
	}

	@Test
	public void bestFiveOfSevenCardsWin() {
		// Hand 0 must win every deal, so the first hand in each row is the stronger one.
		String[][] winners = {
				{"Ah2c", "KdKc", "3d4s5hQcJd"},   // the ace plays low in a straight
				{"6c7c", "Ah2c", "3d4s5hQcJd"},   // a six-high straight beats the wheel
				{"Kd8d", "6c7c", "3d4s5hQdJd"},   // flush beats straight
				{"JcJh", "Ad2d", "QdQs5dJd3c"},   // full house beats flush
				{"QcQh", "JcJh", "QdQsJd3c3h"},   // four of a kind beats a full house
				{"ThJh", "QcQh", "9h8h7hQdQs"},   // straight flush beats four of a kind
				{"AhJc", "2c3c", "KsKd8c8h2d"},   // of three pairs the best two play, then the kicker
				{"AhQc", "AdJc", "AsKd8c5h2d"}};  // the kicker decides between equal pairs
		for (String[] deal : winners) {
			String report = NativePokerStoveLibrary.evaluateBoard(deal[0], deal[1], deal[2]);
			assertTrue(report, report.contains("Hand 0 wled: 1.0000"));
		}
	}

	@Test
	public void distributionsCountTheirCombinations() {
		// No combination is removed by 2c3c or the board. ATs+ is four suited ranks times 4 = 16,
		// QQ+ is three pairs times 6 = 18, AK is 4 times 4 = 16, and AKo is 16 minus the 4 suited
		// = 12. KA counts as AK, and AKs,AhKh,QQ gives 4 + 6 = 10, since AhKh is already in AKs.
		String[][] counts = {{"ATs+", "16"}, {"QQ+", "18"}, {"AK", "16"}, {"AKo", "12"},
				{"KA", "16"}, {"AKs,AhKh,QQ", "10"}};
		for (String[] count : counts) {
			String report = NativePokerStoveLibrary.evaluateBoard(count[0], "2c3c", "4d5d6h8h9s");
			assertTrue(report, report.contains(": " + count[1] + " showdowns"));
		}
	}

	@Test
	public void validationFollowsTheInputSyntax() {
		for (String hand : new String[] {"AhAd", "QQ", "AKs", "AKo", "AK", "QQ+", "ATs+", "AhKd,QQ+"})
			assertTrue(hand, NativePokerStoveLibrary.validateHandInput("holdem", hand));
		// Rejected: empty, a lone card, a repeated card, a suffix on a form that cannot take it, a
		// trailing comma, a percentage and a space.
		for (String hand : new String[] {"", "A", "AhAh", "QQs", "AKx", "AhKd+", "AK,", "1%", "Ah Kd"})
			assertFalse(hand, NativePokerStoveLibrary.validateHandInput("holdem", hand));
		// The same hand fails under the omaha game name.
		assertFalse(NativePokerStoveLibrary.validateHandInput("omaha", "AhAd"));

		for (String board : new String[] {"", "2c", "2c7d9h", "2c7d9hJs3s"})
			assertTrue(board, NativePokerStoveLibrary.validateBoardInput(board));
		// Boards fail with a repeated card, six cards, an unknown suit, a rank alone, or two ranks
		// without suits.
		for (String board : new String[] {"2c2c", "2c7d9hJs3s4s", "2x", "2", "AK"})
			assertFalse(board, NativePokerStoveLibrary.validateBoardInput(board));
	}

	@Test
	public void reportsReachTheTweetAndEmailUntilCleared() {
		NativePokerStoveLibrary.setInput("board", "2c7d9hJs");
		NativePokerStoveLibrary.evaluatePokerHandTableau("holdem");

		// The tweet is the terse report for this board followed by the tag.
		assertEquals("AhAd 95.5% vs KsKc 4.5% on 2c7d9hJs #pokerstove", NativePokerStoveLibrary.composeTweet());
		assertEquals(NativePokerStoveLibrary.getDetailedOutput(), NativePokerStoveLibrary.composeEmailBody());

		// clearAll wipes the reports as well as the inputs and the round data.
		NativePokerStoveLibrary.clearAll();
		assertEquals("", NativePokerStoveLibrary.terseReport());
		assertEquals("", NativePokerStoveLibrary.detailedReport());
		assertEquals("", NativePokerStoveLibrary.getInput("A"));
		assertNull(NativePokerStoveLibrary.getData(0));
	}
}
