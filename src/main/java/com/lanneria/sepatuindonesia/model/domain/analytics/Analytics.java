package com.lanneria.sepatuindonesia.model.domain.analytics;

import android.app.Activity;

/**
 * The body of "StartGoogleAnalyticCommand": the screen that was shown and its name.
 */
public class Analytics {

	private final Activity activity;
	private final String screenName;

	/**
	 * Both values are kept as given. The command uses the activity as the tracker's context.
	 */
	public Analytics(Activity activity, String screenName) {
		this.activity = activity;
		this.screenName = screenName;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getScreenName() {
		return screenName;
	}
}
