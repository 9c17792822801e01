/*
 * Shows a splash layout with a sound, then after half a second a background thread starts the main
 * screen through a custom intent action and finishes the splash.
 */
package com.dalroza.pokerstove.pokerstove;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

public class Splash extends Activity {
	
	MediaPlayer splashSound;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		splashSound = MediaPlayer.create(Splash.this, R.raw.shuffling);
		splashSound.start();

		Thread logoTimer = new Thread() {
			public void run() {
				try {
					sleep(500);

					Intent menuIntent = new Intent("android.intent.action.PSMAIN");
					startActivity(menuIntent);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Placed in finally, so the splash finishes even if the sleep is interrupted.
					finish();
				}
			}
		};
		logoTimer.start();		
	}
	
	
	
    @Override
    protected void onPause() {
    	super.onPause();
    	// Frees the player when the next screen covers the splash, which also stops the sound.
    	splashSound.release();
    }
}
