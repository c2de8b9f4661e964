/*
 * Bridges category notifications between the PureMVC facade and a category view: GET_CATEGORY asks
 * CategoryProxy for the category list, and SHOW_CATEGORY passes a category list from the
 * notification body to the view component. getInstance registers a mediator under NAME on first
 * use and then returns whatever the facade holds under that name. Every failure is caught and sent
 * as a LogCommand notification rather than thrown.
 */
package com.lanneria.sepatuindonesia.view.mediator;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Category;
import com.lanneria.sepatuindonesia.model.proxy.CategoryProxy;
import com.lanneria.sepatuindonesia.view.component.ICategoryView;

import java.util.ArrayList;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class CategoryMediator extends Mediator {

	public static final String NAME = "CategoryMediator";

	public static final String GET_CATEGORY = "CategoryMediator.GetCategory";
	public static final String SHOW_CATEGORY = "CategoryMediator.ShowCategory";

	private static CategoryMediator categoryMediator = null;

	public static CategoryMediator getInstance() {
		try {

			// Creation is skipped when a mediator is already registered under NAME, so one
			// registered earlier with a real view keeps it; one created here has a null view
			// component.
			if (ApplicationFacade.getInstance().hasMediator(NAME) == false) {
				ApplicationFacade.getInstance().registerMediator(new CategoryMediator(NAME, null));

			}
			categoryMediator = (CategoryMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get Instance", e));
		}
		// After a caught failure this returns the previously cached instance, or null if none was
		// ever retrieved.
		return categoryMediator;
	}

	private ICategoryView categoryView;

	public CategoryMediator(String name, Object viewComponent) {
		super(name, viewComponent);
	}

	public void onRegister() {
		try {
			super.onRegister();
		} catch (Exception e) {
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't register", e));
		}
	}

	public void onRemove() {
		try {
			super.onRemove();

		} catch (Exception e) {
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't remove", e));

		}
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { GET_CATEGORY, SHOW_CATEGORY };
	}

	@Override
	public void handleNotification(final INotification notification) {

		if (notification.getName().equals(GET_CATEGORY)) {
			try {
				CategoryProxy proxy = CategoryProxy.getInstance();
				proxy.getCategoryList();
			} catch (Exception e) {
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get category", e));

			}
		}

		if (notification.getName().equals(SHOW_CATEGORY)) {
			try {

				// A null body reaches the view as null.
				ArrayList<Category> categoryList = (ArrayList<Category>) notification.getBody();
				// The view is read from the view component on each call, so the field follows
				// whatever component is currently set; a body that is not an ArrayList fails the
				// cast and is logged.
				categoryView = (ICategoryView) getViewComponent();

				categoryView.showCategoryList(categoryList);
			} catch (Exception e) {
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show category", e));

			}
		}
	}



}
