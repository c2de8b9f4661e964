/*
 * Fetches the category list from a fixed server endpoint on a background thread and passes it to
 * the screen as a "CategoryMediator.ShowCategory" notification. The worker thread writes dataHTML
 * and categoryList, then posts an empty message to objHandler, which reads categoryList on the
 * thread whose Looper the handler was bound to when this object was built. Posting the message
 * orders those reads after the writes. An instance therefore has to be created on a thread with a
 * Looper, normally the main thread.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import android.os.Handler;
import android.os.Message;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Category;
import com.lanneria.sepatuindonesia.model.helper.HTTPHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryData implements ICategoryData {		
	
	public static final String NAME 				= "CategoryData";
	public static final String URL_SERVER			= "http://www.shopserver.example/rest/sepatuindonesia/services/getCategoryList";
	public String					dataHTML 		= "";	
	public ArrayList<Category>		categoryList;
		   
	@Override
	public void getCategoryList() {	
		try{
      	   // ambil daftar kategori dari server di dalam thread
      	   Thread objThread = new Thread(new Runnable() {
				@Override
				public void run() {					
					try{
						// get data
						dataHTML = HTTPHelper.getJSON(URL_SERVER);							
						// parse data category list
				    	 if(dataHTML != null){						
		        				// A fresh list is made for each non-null response; if the response
		        				// is null the field keeps its earlier value, which is null for a
		        				// new instance.
		        				categoryList = new ArrayList<Category>();
		        				// tambahkan tag category
		        				dataHTML = "{\"category\":" + dataHTML + "}";
		        				// parse really data
		        				JSONObject mainObject = new JSONObject(dataHTML);
		        				
								for(Integer i = 0; i < mainObject.getJSONArray("category").length(); i++) {
									try{
										String name = mainObject.getJSONArray("category").getJSONObject(i).getString("name");
										//create category object -----------------------------------------------------------------------------------------------------------------------------------------
										Category category = new Category(name);   									
										categoryList.add(category);
									}
									catch (Exception e) {
					    	    		// An element without a usable name is logged and skipped,
					    	    		// so the list can be shorter than the array.
					    	    		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't parse category json", e));
									}								
				            	}	        				
				    	 }								
				    	 // create a handler to deal with it ---------------------------------------------------------------------------------------------------------------------
				         objHandler.sendMessage(objHandler.obtainMessage());
					}
					catch (Exception e) {
	          	   		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't run tread", e));
	          	   		// a failed request or an unreadable answer reaches the screen as null
	          	   		categoryList = null;
	          	   		objHandler.sendMessage(objHandler.obtainMessage());
					}
				}
      	   });
      	   // Returns at once; results arrive later through objHandler, so callers cannot read
      	   // categoryList right after this call.
      	   objThread.start();
         }
		 catch (Exception e) {
       		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't get category list", e));
         }		
	}
	
    //user handler to deal with it ---------------------------------------------------------------------------------------------------------------------
    private Handler objHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            try{
            	if (msg!=null) {  	
            		// tampilkan daftar kategori ------------------------------------------
            		ApplicationFacade.getInstance().sendNotification("CategoryMediator.ShowCategory", categoryList);               		           		
            	} else {
            		ApplicationFacade.getInstance().sendNotification("CategoryMediator.ShowCategory", new ArrayList<Category>());          
            	}
            }
            catch (Exception e) {
          		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't show category", e));
            }
        }
    };	
}
