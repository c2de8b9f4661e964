package com.lanneria.sepatuindonesia.model.helper;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

/**
 * Shows the ad network's banner at the bottom of a screen, and holds the one interstitial that the
 * category screen shows on exit.
 */
public class Admob {

	private static final String AD_UNIT_ID = "sepatuindonesia";
	private static Admob admob;
	private InterstitialAd interstitial;

	/**
	 * There is one instance for the app, so an interstitial loaded by one call can be shown by a
	 * later one.
	 */
	public static synchronized Admob getInstance() {
		if (admob == null) {
			admob = new Admob();
		}
		return admob;
	}

	public void showAdmob(Activity activity) {
		AdView adView = new AdView(activity, AD_UNIT_ID);
		// The banner is added over the existing content, at full width and pinned to the bottom.
		activity.addContentView(adView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		adView.loadAd();
	}

	public void loadAdmobInterstitial(Activity activity) {
		interstitial = new InterstitialAd(activity, AD_UNIT_ID);
		interstitial.loadAd();
	}

	public void showAdmobInterstitial() {
		// Nothing is shown until an interstitial has been loaded and is ready.
		if (interstitial != null && interstitial.isReady()) {
			interstitial.show();
		}
	}
}
