/*
 * Connects sub-category notifications to SubCategoryProxy and a sub-category view:
 * GET_SUB_CATEGORY forwards a category string from the body to the proxy, and SHOW_SUB_CATEGORY
 * hands a sub-category list from the body to the view component. getInstance registers a mediator
 * under NAME on first use and returns the facade's instance. Exceptions in each step are caught
 * and reported as LogCommand notifications.
 */
package com.lanneria.sepatuindonesia.view.mediator;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.SubCategory;
import com.lanneria.sepatuindonesia.model.proxy.SubCategoryProxy;
import com.lanneria.sepatuindonesia.view.component.ISubCategoryView;

import java.util.ArrayList;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class SubCategoryMediator extends Mediator {

	public static final String NAME = "SubCategoryMediator";

	public static final String GET_SUB_CATEGORY = "SubCategoryMediator.GetSubCategory";
	public static final String SHOW_SUB_CATEGORY = "SubCategoryMediator.ShowSubCategory";

	private static SubCategoryMediator subCategoryMediator = null;

	public static SubCategoryMediator getInstance() {
		try {

			// Only creates a mediator when nothing is registered under NAME; the one created here
			// has a null view component.
			if (ApplicationFacade.getInstance().hasMediator(NAME) == false) {
				ApplicationFacade.getInstance().registerMediator(new SubCategoryMediator(NAME, null));

			}
			subCategoryMediator = (SubCategoryMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get instance", e));
		}
		// After a caught failure this returns the earlier cached instance, or null.
		return subCategoryMediator;
	}

	private ISubCategoryView subCategoryView;

	public SubCategoryMediator(String name, Object viewComponent) {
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
		return new String[] { SHOW_SUB_CATEGORY, GET_SUB_CATEGORY };
	}

	@Override
	public void handleNotification(INotification notification) {

		if (notification.getName().equals(GET_SUB_CATEGORY)) {
			try {
				// The body is cast to String and passed as the category key; a non-String body
				// throws ClassCastException, which is logged instead of calling the proxy.
				String category = (String) notification.getBody();

				SubCategoryProxy proxy = SubCategoryProxy.getInstance();
				proxy.getSubCategory(category);
			} catch (Exception e) {
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get sub category", e));

			}
		}

		if (notification.getName().equals(SHOW_SUB_CATEGORY)) {
			try {

				ArrayList<SubCategory> subCategoryList = (ArrayList<SubCategory>) notification.getBody();
				// A null view component makes the call below throw NullPointerException, which the
				// catch turns into a "Can't show sub category" log entry.
				subCategoryView = (ISubCategoryView) getViewComponent();

				subCategoryView.showSubCategoryList(subCategoryList);
			} catch (Exception e) {
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show sub category", e));

			}
		}
	}

}
