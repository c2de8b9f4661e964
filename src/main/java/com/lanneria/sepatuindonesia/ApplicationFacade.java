package com.lanneria.sepatuindonesia;

import android.app.Activity;

import com.lanneria.sepatuindonesia.controller.LogCommand;
import com.lanneria.sepatuindonesia.controller.StartGoogleAnalyticCommand;

import org.puremvc.java.multicore.patterns.facade.Facade;

/**
 * The application's single PureMVC core. It registers the log and analytics commands and keeps
 * the activity that started the application, from which every screen is opened.
 */
public class ApplicationFacade extends Facade {

	public static final String NAME = "ApplicationFacade";
	private Activity activity;

	protected ApplicationFacade(String key) {
		super(key);
	}

	/**
	 * Creating the facade registers it in PureMVC's shared core map under NAME, so later calls
	 * return that same core. Synchronized keeps two threads from building two cores.
	 */
	public static synchronized ApplicationFacade getInstance() {
		if (!hasCore(NAME)) {
			new ApplicationFacade(NAME);
		}
		return (ApplicationFacade) instanceMap.get(NAME);
	}

	@Override
	protected void initializeController() {
		// super must run first: it creates the controller that registerCommand uses.
		super.initializeController();
		registerCommand("LogCommand", new LogCommand());
		registerCommand("StartGoogleAnalyticCommand", new StartGoogleAnalyticCommand());
	}

	public void startUp(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
