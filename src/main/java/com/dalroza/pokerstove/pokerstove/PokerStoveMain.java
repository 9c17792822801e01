/*
 * Runs a two-player hold'em equity screen backed by a native library. Tapping the board or a hand
 * field highlights it and opens a separate card-keyboard activity, since typing is not accepted.
 * The evaluate button asks the library for a result, then reads one comma-separated equity string
 * per betting round and shows each value as a whole percentage, plus a detailed text report. The
 * email and social buttons send library-composed or fixed text through send intents.
 */
package com.dalroza.pokerstove.pokerstove;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mopub.mobileads.MoPubView;

import java.util.List;

public class PokerStoveMain extends Activity  {
	
	/**
	 * Index 0 is the first player's hand field and index 1 the second's, matching the rows of
	 * equities.
	 */
	EditText [] handEdits;
	EditText boardEdit;
	/**
	 * Indexed [player][round], where the round index is one of the PREFLOP to RIVER constants
	 * below.
	 */
	TextView [][] equities;
	TextView rawOutput;
	Button doEvaluate;	
	Button email;
	Button share;
	Button tweet;
	private MoPubView mAdView;
	
	SoundPool soundPool;
	/**
	 * Holds the id returned by SoundPool.load; it stays 0 if loading never produced an id, and the
	 * click handler skips playback in that case.
	 */
	int computeSound = 0;
		
	/**
	 * These round indices pick the column in equities and are also passed to the native getData
	 * call.
	 */
	private static int PREFLOP = 0;
	private static int FLOP    = 1;
	private static int TURN    = 2;
	private static int RIVER   = 3;

	// native hand evaluator
	static {
		// Runs when the class loads, so the native code is present before any
		// NativePokerStoveLibrary call.
		System.loadLibrary("pokerstovedemo");
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad view and sound pool hold resources that must be freed here, when the activity
        // goes away.
        mAdView.destroy();
        soundPool.release();
    }
			
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pokerstove_main);
        
        boardEdit = (EditText) findViewById(R.id.editBoard);
        // With no key listener the field ignores the system keyboard, so input can come only
        // through the custom keyboard activity.
        boardEdit.setKeyListener(null);
        handEdits = new EditText[2];
        handEdits[0] = (EditText) findViewById(R.id.editHand0);
        handEdits[1] = (EditText) findViewById(R.id.editHand1);

        equities = new TextView[2][4];
        equities[0][PREFLOP] = (TextView) findViewById(R.id.editPreflopEquity0);
        equities[0][FLOP]    = (TextView) findViewById(R.id.editFlopEquity0);
        equities[0][TURN]    = (TextView) findViewById(R.id.editTurnEquity0);
        equities[0][RIVER]   = (TextView) findViewById(R.id.editRiverEquity0);
        equities[1][PREFLOP] = (TextView) findViewById(R.id.editPreflopEquity1);
        equities[1][FLOP]    = (TextView) findViewById(R.id.editFlopEquity1);
        equities[1][TURN]    = (TextView) findViewById(R.id.editTurnEquity1);
        equities[1][RIVER]   = (TextView) findViewById(R.id.editRiverEquity1);
        
        doEvaluate = (Button) findViewById(R.id.butEvaluate);  
        email = (Button) findViewById(R.id.bSend);
        share = (Button) findViewById(R.id.bShare);
        tweet = (Button) findViewById(R.id.bTweet);
        rawOutput  = (TextView) findViewById(R.id.rawOutput);
                
        // Allows at most one stream at a time, so a new play cuts off any sound still running.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        computeSound = soundPool.load(this, R.raw.flyby2, 1);
        
        doEvaluate.setOnClickListener(evaluateClickListener);
        boardEdit.setOnClickListener(boardEditClickListener);
        handEdits[0].setOnClickListener(handEditClickListenerA);
        handEdits[1].setOnClickListener(handEditClickListenerB);
        email.setOnClickListener(emailClickListener);
        share.setOnClickListener(shareClickListener);
        tweet.setOnClickListener(tweetClickListener);
        
        mAdView = (MoPubView) findViewById(R.id.adview);
		mAdView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        mAdView.loadAd();

        NativePokerStoveLibrary.clearAll();
    }
        		
    @Override
    protected void onResume() {
    	super.onResume();
    	// Removes the highlight left by focusEditText once the user comes back from the card
    	// keyboard.
    	boardEdit.getBackground().clearColorFilter();
        handEdits[0].getBackground().clearColorFilter();
        handEdits[1].getBackground().clearColorFilter();    	
    }
        	
	private View.OnClickListener evaluateClickListener = new View.OnClickListener() { 	
    	public void onClick(View v) { 
    		if (computeSound != 0) {
				soundPool.play(computeSound, 1, 1, 1, 0, 1f);
    		}

    		// Clears old results first, so a failed evaluation does not leave stale equities on
    		// screen.
    		for (int player = 0; player < 2; player++) {
        		for (int round = 0; round <= RIVER; round++) {
        			equities[player][round].setText("");
        		}
        	}

    	   	rawOutput.setText("");        	
        	if (NativePokerStoveLibrary.evaluatePokerHandTableau("holdem")) {
        		updateEquityViews(NativePokerStoveLibrary.getData(RIVER),  RIVER);
        		updateEquityViews(NativePokerStoveLibrary.getData(TURN),   TURN);
        		updateEquityViews(NativePokerStoveLibrary.getData(FLOP),   FLOP);
        		updateEquityViews(NativePokerStoveLibrary.getData(PREFLOP), PREFLOP);
        		
               	rawOutput.append(NativePokerStoveLibrary.getDetailedOutput());
        	}
        	else {
                Toast.makeText(getApplicationContext(), "Input distributions not recognized", Toast.LENGTH_SHORT).show();
        	}	        	  		
	    }
	}; 
	
	private View.OnClickListener boardEditClickListener = new View.OnClickListener() { 	
    	public void onClick(View v) { 
    		Intent keyboardIntent = new Intent("android.intent.action.PS_KEYBOARD");
    		focusEditText((EditText) v, "board");
        	startActivity(keyboardIntent);  		
	    }
	}; 
	
	private View.OnClickListener handEditClickListenerA = new View.OnClickListener() { 	
    	public void onClick(View v) { 
    		Intent keyboardIntent = new Intent("android.intent.action.PS_KEYBOARD");
    		focusEditText((EditText) v, "A");
        	startActivity(keyboardIntent);  		
	    }
	}; 

	private View.OnClickListener handEditClickListenerB = new View.OnClickListener() { 	
    	public void onClick(View v) {     		
    		Intent keyboardIntent = new Intent("android.intent.action.PS_KEYBOARD");
    		focusEditText((EditText) v, "B");
        	startActivity(keyboardIntent);  
	    }
	}; 
	
	private View.OnClickListener emailClickListener = new View.OnClickListener() { 	
    	public void onClick(View v) { 
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
 
 			NativePokerStoveLibrary.composeTweet();
 			String emailBody = NativePokerStoveLibrary.composeEmailBody();
 		
 			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "PokerStove analysis");
			startActivity(Intent.createChooser(emailIntent, getString(R.string.share_via)));
	    }
	}; 
	private View.OnClickListener shareClickListener = new View.OnClickListener() { 	
    	public void onClick(View v) {     		
			String subject = "null facebook subj";
			String bodyShort = "facebook body";
 
 		
 			if (!initShareIntent("face", subject, bodyShort)) {
 				notifyError("error", "Could not find Facebook");    				
 			}
	    }
	}; 

	
	private View.OnClickListener tweetClickListener = new View.OnClickListener() { 	
    	public void onClick(View v) {     		
    		String bodyLong = NativePokerStoveLibrary.composeTweet();
    		String subjectTwitter = "null twitter subj";
    		
 			if (!initShareIntent("twi", subjectTwitter, bodyLong)) {
 				notifyError("error", "Could not find Twitter");    				
 			}
	    }
	}; 

    private void updateEquityViews(String data, int round) {
        if (data != null) {
        	try {
	        	String [] evals = data.split(",");
	        	for (int i = 0; i < evals.length; i++) {
	        		// For example, "0.8123" becomes 81.23, which rounds to 81 and is formatted as
	        		// "81%".
	        		float f = Math.round(Float.valueOf(evals[i])*100);
					evals[i] = String.format("%.0f%%",  f);
	        	}		        		
		   		// Only the first two comma-separated values are shown, one for each player.
		   		equities[0][round].setText(evals[0]);
		   		equities[1][round].setText(evals[1]);
        	}
        	catch (NumberFormatException nfe) {
                Toast.makeText(getApplicationContext(), "Unknown situation", Toast.LENGTH_SHORT).show();
        	}
        }                
	}
	
	private void focusEditText(EditText et, String label) {
		// Passes the field and its label to the keyboard activity before it starts, so typed cards
		// go to the right field.
		PokerStoveKeyboardActivity.focus(et, label);

		// highlight currently entering edit field
    	boardEdit.getBackground().clearColorFilter();    
	    handEdits[0].getBackground().clearColorFilter();
	    handEdits[1].getBackground().clearColorFilter();
	    
	    et.getBackground().setColorFilter(getResources().getColor(R.color.edit_highlight), PorterDuff.Mode.MULTIPLY);
	    
        // Forces the backgrounds to redraw so the tint changes show at once.
        boardEdit.getBackground().invalidateSelf();
        handEdits[0].getBackground().invalidateSelf();
        handEdits[1].getBackground().invalidateSelf();
	}
	
	
	public void notifyError(String title, String message) {
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(message)
			.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { }
			})
			.show();
	}
	
	/**
	 * Returns false, and starts nothing, when no send activity exists or none matches type.
	 */
	private boolean initShareIntent(String type, String subject, String bodyShort) {
	    boolean found = false;
	    Intent share = new Intent(android.content.Intent.ACTION_SEND);
	    share.setType("text/plain");

	    // gets the list of intents that can be loaded.
	    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
	    if (!resInfo.isEmpty()){
	        for (ResolveInfo info : resInfo) {
	            // A match on either the package name or the activity class name, compared in
	            // lowercase, counts, and the first match wins.
	            if (info.activityInfo.packageName.toLowerCase().contains(type) || 
	                info.activityInfo.name.toLowerCase().contains(type) ) {
	                share.putExtra(Intent.EXTRA_SUBJECT,  subject);
	                share.putExtra(Intent.EXTRA_TEXT,     bodyShort);
	                // Pinning the package limits the chooser to that one app's send activities.
	                share.setPackage(info.activityInfo.packageName);
	                found = true;
	                break;
	            }
	        }
	        if (!found)
	            return false;

	        startActivity(Intent.createChooser(share, "Select"));
	    }
	    else {
	    	return false;
	    }
	    return true;
	}	
}
