/*
 * Registers itself lazily as a PureMVC proxy on the application facade. It forwards each product
 * request to a freshly built ProductData, so callers reach the data source through getInstance. No
 * method returns data, and exceptions become "LogCommand" notifications.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.ProductCriteria;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class ProductProxy extends Proxy implements IProductData {

	public static final String NAME			= "ProductProxy";
	
	private static ProductProxy productProxy;
	private IProductData productData;
	
	public ProductProxy(String proxyName) {
		super(proxyName);
	}
	
	/**
	 * Checks the facade first so only one proxy is registered under NAME, then reads it back. If
	 * either step throws, the static field keeps its previous value, which is null on the first
	 * call.
	 */
	public static ProductProxy getInstance()
	{
		try
		{
			if (ApplicationFacade.getInstance().hasProxy(NAME) == false) {
				ApplicationFacade.getInstance().registerProxy(new ProductProxy(NAME));
			}
				
			productProxy = (ProductProxy) ApplicationFacade.getInstance().retrieveProxy(NAME);
	
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(ProductProxy.NAME, "Can't get instance", e));
		}
		
		return productProxy;
	}

	@Override
	public void getProductList(ProductCriteria productCriteria) {

		try
		{
			// A new delegate per call means no state carries over between requests; the field
			// holds only the latest one.
			productData = new ProductData();	
			productData.getProductList(productCriteria);
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get product list", e));
		}
	}

	@Override
	public void getProductTotal(Integer id) {
		
		try
		{
			productData = new ProductData();	
			productData.getProductTotal(id);
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get product total", e));
		}
	}

	@Override
	public void getNextProductList(ProductCriteria productCriteria) {
		
		try
		{
			productData = new ProductData();	
			productData.getNextProductList(productCriteria);
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get next product list", e));
		}
	}
	
}
