/*
 * Starts one of the app's screens from a string key. NewActivity gets the current Activity through
 * ApplicationFacade, builds an explicit Intent for the class that matches the key, and starts it
 * from that Activity. No exception reaches the caller: any failure, including a null key, is sent
 * as a LogCommand notification.
 */
package com.lanneria.sepatuindonesia.view.component;

import android.app.Activity;
import android.content.Intent;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;

public class ActivityFactory
{
	/**
	 * Prefix for every screen key below and the tag used in error logs. Keys are compared by value
	 * with equals, so callers must pass these constants or equal strings.
	 */
	public static final String NAME = "ActivityFactory";
	public static final String SPLASH = NAME + ".Splash";
	public static final String CATEGORY_ACTIVITY = NAME + ".CategoryActivity";
	public static final String SUB_CATEGORY_ACTIVITY = NAME + ".SubCategoryActivity";
	public static final String PRODUCT_ACTIVITY = NAME + ".ProductActivity";
	public static final String BROWSER_ACTIVITY = NAME + ".BrowserActivity";
	
	public static void NewActivity(String activityFactory)
	{
		try {
			Activity activity = ApplicationFacade.getInstance().getActivity();
			
			Intent newActivity = null;
			// These are separate ifs rather than else-ifs, but the keys are distinct, so at most
			// one Intent is built. A null key throws here and ends up in the catch.
			if (activityFactory.equals(ActivityFactory.SPLASH))
			{
				newActivity = new Intent(activity.getApplicationContext(), SplashActivity.class);				
			}
			
			if (activityFactory.equals(ActivityFactory.CATEGORY_ACTIVITY))
			{
				newActivity = new Intent(activity.getApplicationContext(), CategoryActivity.class);				
			}
			
			if (activityFactory.equals(ActivityFactory.SUB_CATEGORY_ACTIVITY))
			{
				newActivity = new Intent(activity.getApplicationContext(), SubCategoryActivity.class);				
			}
			
			if (activityFactory.equals(ActivityFactory.PRODUCT_ACTIVITY))
			{
				newActivity = new Intent(activity.getApplicationContext(), ProductActivity.class);				
			}
			
			if (activityFactory.equals(ActivityFactory.BROWSER_ACTIVITY))
			{
				newActivity = new Intent(activity.getApplicationContext(), BrowserActivity.class);				
			}
			
			activity.startActivity(newActivity);			
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't create new activity", e));			
		}
	}
}
