/*
 * Routes three request and display pairs between the PureMVC facade, ProductProxy and a product
 * view: each GET notification passes its body to a ProductProxy query (the product list, the total
 * for an id, the next product list), and each SHOW notification passes its body to the matching
 * IProductView method. getInstance registers a mediator under NAME if none exists and returns the
 * one the facade holds. Failures in every branch are caught and sent as a LogCommand notification
 * with a branch-specific message.
 */
package com.lanneria.sepatuindonesia.view.mediator;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Product;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.ProductCriteria;
import com.lanneria.sepatuindonesia.model.proxy.ProductProxy;
import com.lanneria.sepatuindonesia.view.component.IProductView;

import java.util.ArrayList;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class ProductMediator extends Mediator {

	public static final String NAME = "ProductMediator";

	public static final String GET_PRODUCT = "ProductMediator.GetProduct";
	public static final String SHOW_PRODUCT = "ProductMediator.ShowProduct";

	public static final String GET_PRODUCT_TOTAL = "ProductMediator.GetProductTotal";
	public static final String SHOW_PRODUCT_TOTAL = "ProductMediator.ShowProductTotal";

	public static final String GET_NEXT_PRODUCT = "ProductMediator.GetNextProduct";
	public static final String SHOW_NEXT_PRODUCT = "ProductMediator.ShowNextProduct";

	private static ProductMediator productMediator = null;

	/**
	 * Uses the same lazy registration as the other mediators: a mediator made here has a null view
	 * component, and after a caught failure the last cached instance, or null, is returned.
	 */
	public static ProductMediator getInstance() {
		try {

			if (ApplicationFacade.getInstance().hasMediator(NAME) == false) {
				ApplicationFacade.getInstance().registerMediator(new ProductMediator(NAME, null));

			}
			productMediator = (ProductMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
		} catch (Exception e) {
			ApplicationFacade.getInstance()
					.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
		}
		return productMediator;
	}

	/**
	 * Holds the view cast from getViewComponent; each SHOW branch reassigns it before use.
	 */
	private IProductView productView;

	public ProductMediator(String name, Object viewComponent) {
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
		// Lists all six names; a name missing here would never reach handleNotification.
		return new String[] { SHOW_PRODUCT, GET_PRODUCT, SHOW_PRODUCT_TOTAL, GET_PRODUCT_TOTAL, SHOW_NEXT_PRODUCT,
				GET_NEXT_PRODUCT };
	}

	@Override
	public void handleNotification(INotification notification) {

		if (notification.getName().equals(GET_PRODUCT)) {
			try {
				// The body must be a ProductCriteria; any other type throws ClassCastException,
				// which is caught and logged, so no proxy call is made.
				ProductCriteria productCriteria = (ProductCriteria) notification.getBody();
				ProductProxy proxy = ProductProxy.getInstance();

				proxy.getProductList(productCriteria);
			} catch (Exception e) {
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get product", e));
			}
		}

		if (notification.getName().equals(SHOW_PRODUCT)) {
			try {

				ArrayList<Product> productList = (ArrayList<Product>) notification.getBody();
				productView = (IProductView) getViewComponent();

				productView.showProductList(productList);
			} catch (Exception e) {
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show product", e));

			}
		}

		if (notification.getName().equals(GET_PRODUCT_TOTAL)) {
			try {
				// The body is cast to Integer and forwarded as the id for the total query.
				Integer id = (Integer) notification.getBody();
				ProductProxy proxy = ProductProxy.getInstance();

				proxy.getProductTotal(id);
			} catch (Exception e) {
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't total product", e));
			}
		}

		if (notification.getName().equals(SHOW_PRODUCT_TOTAL)) {
			try {
				Integer total = (Integer) notification.getBody();
				productView = (IProductView) getViewComponent();

				productView.showProductListTotal(total);
			} catch (Exception e) {
				sendNotification("LogCommand",
						LogFactory.newLogError(NAME, "Can't show total product", e));
			}
		}

		// Takes the same ProductCriteria body as GET_PRODUCT but calls getNextProductList;
		// SHOW_NEXT_PRODUCT likewise has its own view method, showNextProductList, separate from
		// showProductList.
		if (notification.getName().equals(GET_NEXT_PRODUCT)) {
			try {
				ProductCriteria productCriteria = (ProductCriteria) notification.getBody();
				ProductProxy proxy = ProductProxy.getInstance();

				proxy.getNextProductList(productCriteria);
			} catch (Exception e) {
				sendNotification("LogCommand",
						LogFactory.newLogError(NAME, "Can't next get product", e));
			}
		}
		if (notification.getName().equals(SHOW_NEXT_PRODUCT)) {
			try {
				ArrayList<Product> productList = (ArrayList<Product>) notification.getBody();
				productView = (IProductView) getViewComponent();

				productView.showNextProductList(productList);
			} catch (Exception e) {
				sendNotification("LogCommand",
						LogFactory.newLogError(NAME, "Can't show next product", e));
			}
		}

	}

}
