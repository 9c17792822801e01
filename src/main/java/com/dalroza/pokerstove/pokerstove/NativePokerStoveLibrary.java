package com.dalroza.pokerstove.pokerstove;

import android.util.Log;

import java.util.Hashtable;

//This class is a wrapper for the native pokerstove library.
//It implements the static, public functions for the wrapper and can be thought of as
//the data model for the application
public class NativePokerStoveLibrary
{
	// Method for implementing equity calculator functionality
	public static native String evaluate(
			String handDistString0, String handDistString1);
	// Method for implementing flop calculator functionality
	public static native String evaluateBoard(
			String handDistString0, String handDistString1,
			String boardString);
	public static native boolean validateHandInput(String game, String input);
	public static native boolean validateBoardInput(String input);
	public static native String terseReport();
	public static native String detailedReport();
	public static native void clear();

	//Equities extracted from the pokerstove output, keyed by round:
	//0 is preflop, 1 the flop, 2 the turn and 3 the river.
	//The value is the comma separated equities for the two hands.
	private static Hashtable<Integer,String> roundData = new Hashtable<Integer, String>();
	//inputs (player hands and board) keyed by label: A, B or board
	private static Hashtable<String,String> inputs = new Hashtable<String, String>();
	//pretty printed output
	private static String detailedOutput;
	
	//reset all data
	public static void clearAll() {
		Log.v("model", "clear");
		roundData.clear();
		inputs.clear();
		detailedOutput = null;
		// Resets the native library's state as well as the Java-side tables.
		clear();
	}
	
	//tweet the results
	public static String composeTweet() {
		return terseReport()+" #pokerstove";
	}
	
	//send the results in an email
	public static String composeEmailBody() {
		return detailedOutput;
	}
	
	/**
	 * Reads the stored A, B and board inputs. Returns false without evaluating if any fails native
	 * validation, and hands are always checked as "holdem". Otherwise detailedOutput gets one
	 * report per street present.
	 */
	public static boolean evaluatePokerHandTableau(String gameToSimulate) {
		detailedOutput = "";
		roundData.clear();
		String A, B, board;
		A = NativePokerStoveLibrary.getInput("A");
		B = NativePokerStoveLibrary.getInput("B");
		board = NativePokerStoveLibrary.getInput("board");
		if (NativePokerStoveLibrary.validateHandInput("holdem",A) == false
		 || NativePokerStoveLibrary.validateHandInput("holdem",B) == false
		 || NativePokerStoveLibrary.validateBoardInput(board) == false) 
			return false;
		else {
			// Board length counts two characters per card: 0 is no board, 6 the flop, 8 the turn,
			// 10 the river. Any other length runs nothing, leaves roundData empty and still
			// returns true.
			switch(board.length()) {
				case 0:
				{
					executeEquityCase(A, B, "");
					detailedOutput+=detailedReport();
					break;
				}
				case 6:
				{
					executeEquityCase(A, B, "");
					detailedOutput+=detailedReport();
					executeEquityCase(A, B, board.substring(0, 6));
					detailedOutput+=detailedReport();
					break;
				}
				case 8:
				{
					executeEquityCase(A, B, "");
					detailedOutput+=detailedReport();
					executeEquityCase(A, B, board.substring(0, 6));
					detailedOutput+=detailedReport();
					executeEquityCase(A, B, board.substring(0, 8));
					detailedOutput+=detailedReport();
					break;
				}
				case 10:
				{
					executeEquityCase(A, B, "");
					detailedOutput+=detailedReport();
					executeEquityCase(A, B, board.substring(0, 6));
					detailedOutput+=detailedReport();
					executeEquityCase(A, B, board.substring(0, 8));
					detailedOutput+=detailedReport();
					executeEquityCase(A, B, board.substring(0, 10));
					detailedOutput+=detailedReport();
					break;
				}
				default:
				{
					break;
				}
			}
		}	
		return true;
	}

	private static String extractEquities(String out) {
		String equities = "";
		char ch;
		for (String l : out.split("\n")) {
			//the equity is the fourth field of each result line
			if(l.contains("wled:")){
				// The first equity gets a leading space and later ones a comma, so two result
				// lines give e.g. " 52.1,47.9".
				ch = equities.length() > 0 ? ',' : ' ';
				// The -1 limit keeps trailing empty fields. Index 3 assumes every matching line
				// has at least four whitespace separated fields.
				equities+=ch+l.split("\\s+",-1)[3];
			}
		}		
		return equities;
	}
	
	private static void executeEquityCase(String A, String B, String boardString) {
		String data = extractEquities("\n"+evaluateBoard(A.replaceAll("\\s", ""),
				B.replaceAll("\\s", ""),boardString.replaceAll("\\s", "")));
		// Round from board length: "" gives 0/2-2 = -2, clamped to 0; 6 gives 1; 8 gives 2; 10
		// gives 3. This matches the roundData keys.
		int round = (boardString.length()/2-2);
		round = round < 0 ? 0 : round;
		roundData.put(round, data);
	}
	
	public static String getDetailedOutput() {
		return detailedOutput;
	}
	
	public static String getData(int round) {
		return roundData.get(round);
	}
	
	//Get the input value for a label that names the data that the caller wants back by the
	//return value of this function.
	public static String getInput(String label) {
		// A missing label yields "" instead of null, so callers can validate and take length()
		// directly.
		return inputs.containsKey(label)==false?"":inputs.get(label);
	}
	//Set the input value associated with label
	public static void setInput(String label, String value) {
		inputs.put(label, value);
	}
};
