/*
 * Registers a mediator under NAME that subscribes to no notifications, so handleNotification
 * receives nothing; registration and removal only run the base behaviour and log any exception as
 * a LogCommand notification.
 */
package com.lanneria.sepatuindonesia.view.mediator;

import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class SplashMediator extends Mediator {

	public static final String NAME = "SplashMediator";

	public SplashMediator(String name, Object viewComponent) {
		super(name, viewComponent);
	}

	@Override
	public void onRegister() {
		try {
			super.onRegister();
		} catch (Exception e) {
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't register", e));
		}
	}

	@Override
	public void onRemove() {
		try {
			super.onRemove();

		} catch (Exception e) {
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't remove", e));

		}
	}

	@Override
	public String[] listNotificationInterests() {
		// An empty array means the facade routes no notification to this mediator.
		return new String[] {};
	}

	@Override
	public void handleNotification(INotification notification) {

		if(notification.getName().equals("")){
			
		}

	}





}
