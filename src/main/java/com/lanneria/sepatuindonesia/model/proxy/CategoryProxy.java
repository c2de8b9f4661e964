/*
 * PureMVC proxy that the app asks for categories. getInstance registers it with the facade on
 * first use and returns the registered instance. getCategoryList delegates to a newly made
 * CategoryData on each call, so results arrive later as a notification rather than as a return
 * value.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class CategoryProxy extends Proxy implements ICategoryData {
	
	public static final String 	NAME 					= "CategoryProxy";		
    private ICategoryData 		categoryData;
	private static CategoryProxy categoryProxy 			= null;

	public CategoryProxy(String proxyName) {
		super(proxyName);
	}
	
    public static CategoryProxy getInstance() {
    	try {
	    	if (!ApplicationFacade.getInstance().hasProxy(CategoryProxy.NAME)) {
	    		ApplicationFacade.getInstance().registerProxy(new CategoryProxy(CategoryProxy.NAME));	
	    	}	    	
	    	categoryProxy = (CategoryProxy)ApplicationFacade.getInstance().retrieveProxy(CategoryProxy.NAME);
    	}
    	catch (Exception e) {
   	       	ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't get instance", e));	    		
    	}
    	// If the facade throws, the value from an earlier successful call is returned, or null if
    	// there was none.
    	return categoryProxy;
    }	

	@Override
	public void getCategoryList() {
		try{
			// get category list
			categoryData = new CategoryData();				
			categoryData.getCategoryList();
		}
		catch (Exception e) {
	   		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't show category list", e));			
		}	
	}

}
