/*
 * Stand-in for the ad SDK's banner, which no reachable registry serves: a solid placeholder strip
 * with a word on it, shown once an ad is "loaded". It requests nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, String adUnitId) {
		super(activity);
		setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setPadding(0, 24, 0, 24);
		setText("Iklan");
		setVisibility(View.GONE);
	}

	public void loadAd() {
		// Shown at once here; the SDK's banner first requests an ad.
		setVisibility(View.VISIBLE);
	}
}
