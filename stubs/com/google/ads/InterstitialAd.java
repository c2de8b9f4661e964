/*
 * Stand-in for the ad SDK's full-screen ad, which no reachable registry serves: once "loaded" it
 * shows a plain dialog with a word on it. It requests nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class InterstitialAd {

	private final Activity activity;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void loadAd() {
		// Ready at once here; in the SDK, an ad becomes ready only after it has loaded.
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		new AlertDialog.Builder(activity).setMessage("Iklan").setPositiveButton("Tutup", null).show();
	}
}
