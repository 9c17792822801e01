package com.dalroza.pokerstove.pokerstove;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

//
//This class is responsible for creating and rendering the keyboard used in this app.
//
//The keys display at the bottom of the UI and provide a grid of cards.
public class PokerStoveKeyboardActivity extends Activity {

	//default keyboard controller keys
	private static final String KEY_OFFSUIT = "o";
	private static final String KEY_SUITED = "s";
	private static final String KEY_PLUS = "+";
	private static final String KEY_DASH = "-";
	private static final String KEY_COMMA = ",";
	private static final String KEY_DOT = ".";
	private static final String KEY_PCT = "%";
	private static final String KEY_EQ = "=";
	private static final String KEY_1 = "1";
	private static final String KEY_2 = "2";
	private static final String KEY_3 = "3";
	private static final String KEY_4 = "4";
	private static final String KEY_5 = "5";
	private static final String KEY_6 = "6";
	private static final String KEY_7 = "7";
	private static final String KEY_8 = "8";
	private static final String KEY_9 = "9";
	private static final String KEY_0 = "0";
	private static final String KEY_A = "A";
	private static final String KEY_K = "K";
	private static final String KEY_Q = "Q";
	private static final String KEY_J = "J";
	private static final String KEY_T = "T";
	private static final String KEY_C = "\u2663";//\u2663 is the club code
	private static final String KEY_D = "\u2666";//\u2666 is the diamond code
	private static final String KEY_H = "\u2665";//\u2665 is the heart code
	private static final String KEY_S = "\u2660";//\u2660 is the spade code
	private static final String KEY_BLANK = " ";
	private final static int COLOR_C = 0xff2f8c6a;
	private final static int COLOR_D = 0xff7caad5;
	private final static int COLOR_H = 0xfff83501;
	private final static int COLOR_S = Color.BLACK;
	//needs a reference to the edit to modify in order to modify at click
	public static EditText focusedEdit;
	//the focused label tells the click handlers which input to modify
	//ok finishes the keyboard
	//clear sets the value to ""
	//backspace erases the last character
	//keys append their character to the cached value
	private static String focusedLabel;

	//buttons that affect distribution calculations
	private ArrayList<Button> distButtons_;
	private String oldText_;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		distButtons_ = new ArrayList<Button>();
		/// hides the window title
		//must call this before the keyboard is added
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View keyboard = makeKeyboard(this);
		setContentView(keyboard, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	    Window window = this.getWindow();           
	    //Flag not touch modal allows touches outside of the keyboard.
	    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
	    //Do not dim the window behind the keyboard
	    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    //Show the keyboard at the bottom of the UI
		window.setGravity(Gravity.BOTTOM);
		//Save the edit box contents
		oldText_ = focusedEdit.getText().toString();
        // Up to 5 simultaneous streams. keyClick stays 0 until load returns a sound id, and
        // click() skips playback while it is 0.
        soundPool=new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        keyClick = soundPool.load(this, R.raw.click_button_50_wav, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
	
    public static void focus(EditText et, String label) {
    	focusedEdit = et;
    	focusedLabel = label;
    }
	
	/**
	 * Suit glyphs become the lowercase letters the native validators accept, and other keys pass
	 * unchanged. The spade key and the suited key therefore both append "s".
	 */
	private String lookupChar(String key) {
		//convert between unicode and ascii character
		if(key.equals(KEY_C))
			key = "c";
		else if(key.equals(KEY_D))
			key = "d";
		else if(key.equals(KEY_H))
			key = "h";
		else if(key.equals(KEY_S))
			key = "s";
		return key;
	}

	/**
	 * Any key not listed here counts as a distribution key, and its button is collected into
	 * distButtons_.
	 */
	private boolean isDistButton(String key) {
		return !key.equals(KEY_OFFSUIT) &&
			   !key.equals(KEY_SUITED) &&
			   !key.equals(KEY_BLANK) &&
			   !key.equals(KEY_DOT) &&
			   !key.equals(KEY_COMMA) &&
			   !key.equals(KEY_PLUS) &&
			   !key.equals(KEY_1) &&
			   !key.equals(KEY_0);
	}
	
	private void click() {
		if(keyClick!=0) {
	        AudioManager mgr=(AudioManager)getSystemService(AUDIO_SERVICE);
	        float streamVolume=mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	        soundPool.play(keyClick, streamVolume, streamVolume, 1, 0, 1.0f);
		}
	}

	private View createKeyboardControlKeys(Context context) {	
		Typeface tf = Typeface.createFromAsset(getAssets(),"DejaVuSans.ttf");
		Button ok = new Button(context);
		ok.setTypeface(tf);
		ok.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button));
		ok.setText("ok");
		ok.setOnClickListener(okClickListener);
		Button clear = new Button(context);
		clear.setTypeface(tf);
		clear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button));
		clear.setText("clear");
		clear.setOnClickListener(clearClickListener);
		Button backspace = new Button(context);
		backspace.setTypeface(tf);
		backspace.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button));
		backspace.setText("\u232B");//backspace
		backspace.setOnClickListener(backspaceClickListener);
		LinearLayout controlRow = new LinearLayout(context);
		controlRow.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		controlRow.setGravity(Gravity.RIGHT);
		controlRow.addView(ok);
		controlRow.addView(clear);
		controlRow.addView(backspace);

		return controlRow;
	}
	
	private View createKeyboardInputKeys(Context context) {		
		String[][] _rankKeys = {
				{KEY_A,KEY_K,KEY_Q,KEY_J,KEY_T},
				{KEY_9,KEY_8,KEY_7,KEY_6,KEY_5},
				{KEY_4,KEY_3,KEY_2,KEY_1,KEY_0}};
		TableLayout tableRanks = new TableLayout(context);
		// Weights 4 and 5 split the horizontal space between the rank and suit tables.
		tableRanks.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,4));
		tableRanks.setStretchAllColumns(true);
		tableRanks.setShrinkAllColumns(true);
		for(int r=0; r<_rankKeys.length; r++) {
			TableRow row = new TableRow(context);
			// Row width comes from row 0, so every row of _rankKeys must have the same length.
			for(int c=0; c<_rankKeys[0].length; c++) {
				// This compares references, not contents. It matches because KEY_BLANK is the same
				// interned " " literal, so that cell becomes an empty TextView instead of a key.
				if(_rankKeys[r][c]!=" ") {
					Button but = new Button(context);
					String key = _rankKeys[r][c];
					if(isDistButton(key))
						distButtons_.add(but);
					but.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button));
					but.setText(_rankKeys[r][c]);
					but.setOnClickListener(inputClickListener);
					row.addView(but);
				} else {
					row.addView(new TextView(context));
				}
			}
			row.setPadding(0,0,0,0);
			tableRanks.addView(row);
		}
		 
		String[][] _suitKeys = {
				{KEY_C,KEY_D,KEY_H,KEY_S},
				{KEY_OFFSUIT,KEY_SUITED,KEY_BLANK,KEY_PCT},
				{KEY_DOT,KEY_COMMA,KEY_PLUS,KEY_EQ}};
		TableLayout tableSuits = new TableLayout(context);
		tableSuits.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,5));
		tableSuits.setStretchAllColumns(true);
		tableSuits.setShrinkAllColumns(true);
		for(int r=0; r<_suitKeys.length; r++) {
			TableRow row = new TableRow(context);
			for(int c=0; c<_suitKeys[r].length; c++) {
				if(_suitKeys[r][c]!=" ") {
					Button but = new Button(context);
					String key = _suitKeys[r][c];
					if(isDistButton(key))
						distButtons_.add(but);
					but.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button));
					but.setText(_suitKeys[r][c]);
					// Reference comparison works only because the grid holds the same constant
					// instances as KEY_C..KEY_S.
					if(_suitKeys[r][c]==KEY_C) but.setTextColor(COLOR_C);
					if(_suitKeys[r][c]==KEY_D) but.setTextColor(COLOR_D);
					if(_suitKeys[r][c]==KEY_H) but.setTextColor(COLOR_H);
					if(_suitKeys[r][c]==KEY_S) but.setTextColor(COLOR_S);
					but.setOnClickListener(inputClickListener);
					row.addView(but);
				} else {
					row.addView(new TextView(context));
				}
			}
			row.setPadding(0,0,0,0);
			tableSuits.addView(row);
		}
		//spacer between the rank and suit keys
		TextView spacer = new TextView(context);
		spacer.setMinWidth(5);
		LinearLayout keys = new LinearLayout(context);
		keys.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		keys.setOrientation(LinearLayout.HORIZONTAL);
		//ranks, spacer and suits side by side
		keys.addView(tableRanks);
		keys.addView(spacer);
		keys.addView(tableSuits);
		
		return keys;
	}
	
	private View makeKeyboard(Context context) {
		LinearLayout layoutRoot = new LinearLayout(context);
		layoutRoot.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		layoutRoot.addView(createKeyboardInputKeys(context));
		layoutRoot.addView(createKeyboardControlKeys(context));
		
		layoutRoot.setBackgroundColor(getResources().getColor(R.color.keyboard_matte));
		
		return layoutRoot;
	}

	/**
	 * Picks the board validator only when focusedLabel is the same "board" reference passed to
	 * focus(). Hands use "holdem".
	 */
	private void validate(String hand) {
		int color;
		boolean valid = focusedLabel=="board" ? NativePokerStoveLibrary.validateBoardInput(hand) : NativePokerStoveLibrary.validateHandInput("holdem",hand);
		if(valid)
			color = this.getResources().getColor(R.color.edit_highlight);
		else
			color = this.getResources().getColor(R.color.orange4);
		// MULTIPLY tints the existing background instead of replacing it: highlight when valid,
		// orange when not.
		focusedEdit.getBackground().setColorFilter(color,PorterDuff.Mode.MULTIPLY);
		focusedEdit.setText(hand);
		// The value is stored in the model so the calling screen sees it when it regains focus.
		NativePokerStoveLibrary.setInput(focusedLabel, hand);
	}

	private View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			click();
			// No save step is needed here because every key press has already stored its value
			// through validate().
			finish();
		}
	};
	
	private View.OnClickListener backspaceClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			click();
			//Modify the cached string and store it so the calling window sees the change when it focuses
			String hand = NativePokerStoveLibrary.getInput(focusedLabel);
			int i = hand.length() - 1;
			// Backspace on an empty input leaves it empty instead of throwing on substring(0,-1).
			if(i<0) i = 0;
			validate(hand.substring(0,i));
		}
	};
	
	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			click();
			//Modify the cached string and store it so the calling window sees the change when it focuses
			validate("");
		}
	};
	
	private View.OnClickListener inputClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			click();
			// Appends to the stored input, not the edit box text, so the model is the single
			// source of the value.
			String startingHand = NativePokerStoveLibrary.getInput(focusedLabel);
			//Convert to ascii
			String key = lookupChar(((Button)v).getText().toString());
			//Initiate a call to native pokerstove
			//Cache a new string
			validate(startingHand+key);
		}
	};
	
	SoundPool soundPool;
	int keyClick = 0;
}
