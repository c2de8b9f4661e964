/*
 * Stand-in for the analytics SDK, which no reachable registry serves: it sends nothing and only
 * records, in order, the screens that the app reports.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EasyTracker {

	private static EasyTracker tracker;
	private final List<String> sentViews = new ArrayList<String>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (tracker == null) {
			tracker = new EasyTracker();
		}
		return tracker;
	}

	public void sendView(String screenName) {
		// Only recorded here; the SDK sends the view to Analytics.
		sentViews.add(screenName);
	}

	public List<String> getSentViews() {
		return sentViews;
	}
}
