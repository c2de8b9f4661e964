/*
 * Handles a "StartGoogleAnalyticCommand" notification by casting its body to Analytics and sending
 * that screen name as one view through the EasyTracker of the activity the body carries.
 */
package com.lanneria.sepatuindonesia.controller;

import com.google.analytics.tracking.android.EasyTracker;
import com.lanneria.sepatuindonesia.model.domain.analytics.Analytics;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.command.SimpleCommand;

/**
 * Reports the screen named in an Analytics body to the analytics service.
 */
public class StartGoogleAnalyticCommand extends SimpleCommand {

	@Override
	public void execute(INotification notification) {
		Analytics analytics = (Analytics) notification.getBody();
		EasyTracker.getInstance(analytics.getActivity()).sendView(analytics.getScreenName());
	}
}
