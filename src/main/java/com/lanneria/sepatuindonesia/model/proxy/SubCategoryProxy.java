/*
 * Lazily registers one PureMVC proxy under NAME on the application facade. It forwards each
 * sub-category request to a new SubCategoryData, so every request gets its own background fetch
 * and parameter list.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class SubCategoryProxy extends Proxy implements ISubCategoryData {

	public static final String NAME			= "SubCategoryProxy";
	
	private static SubCategoryProxy subCategoryProxy = null;
	private ISubCategoryData subcategoryData;
	
	public SubCategoryProxy(String proxyName) {
		super(proxyName);
	}
	
	/**
	 * If registration or retrieval throws, the error is logged and the static field is returned
	 * unchanged, null if no earlier call succeeded.
	 */
	public static SubCategoryProxy getInstance()
	{
		try
		{
			if (ApplicationFacade.getInstance().hasProxy(NAME) == false) {
				ApplicationFacade.getInstance().registerProxy(new SubCategoryProxy(NAME));
			}
				
			subCategoryProxy = (SubCategoryProxy) ApplicationFacade.getInstance().retrieveProxy(NAME);
	
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(SubCategoryProxy.NAME, "Can't get instance", e));
		}
		
		return subCategoryProxy;
	}

	@Override
	public void getSubCategory(String category) {
		
		try
		{
			subcategoryData = new SubCategoryData();
			subcategoryData.getSubCategory(category);
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get sub category", e));
		}
	}

}
