/*
 * Reads and writes single int or String values in the app's default shared preferences, always
 * through the application context, so any Context passed in reaches the same store. Writers commit
 * synchronously, readers return the caller's default when the key is missing, and all four methods
 * log failures through the facade rather than throwing.
 */
package com.lanneria.sepatuindonesia.model.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;

public class SharePreferenceHelper {

	public static final String NAME = "SharePreferenceHelper";		
	
    // set preferensi
    public static void setPreference (Context context, String key, Integer value) {
    	try {
    		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	    	SharedPreferences.Editor editor = preference.edit();
	    	// A null Integer fails here on unboxing; the exception is caught and logged and
	    	// nothing is stored.
	    	editor.putInt(key, value);
	    	// commit() finishes the write before returning, so a read straight after sees the new
	    	// value.
	    	editor.commit();
    	}
    	catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't set integer preference", e));
		}
    }
    
    // set preferensi
    public static void setPreference (Context context, String key, String value) {
    	try {
    		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	    	SharedPreferences.Editor editor = preference.edit();
	    	editor.putString(key, value);
	    	editor.commit();
    	}
    	catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't set string preference", e));
		}
    }    
        
   // get preferensi - String
   public static String getPreference(Context context, String key, String defValue){
	   // Stays "" only if reading throws; a missing key yields defValue instead.
	   String result = "";
	   try {
		   SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		   result = setting.getString(key, defValue);
	   }
   	   catch (Exception e) {
   			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't get string preference", e));
   	   }		   
	   return result;
   }
   
   // get preferensi - Integer
   public static Integer getPreference(Context context, String key, Integer defValue){
	   // Returned only when reading fails, for example when a null defValue throws on unboxing for
	   // getInt; a missing key yields defValue.
	   Integer result = 0;
	   try {
		   SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		   result = setting.getInt(key, defValue);
	   }
   	   catch (Exception e) {
   			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't get integer preference", e));
   	   }		   
	   return result;
   }   
     
}
