/*
 * Fetches the sub-categories of one category from a web service on a background thread and
 * delivers them as a "SubCategoryMediator.ShowSubCategory" notification. getSubCategory adds the
 * category as a POST parameter and starts the thread. The thread posts the request, wraps the JSON
 * array reply in an object, parses each element into a SubCategory, and then messages a Handler,
 * which sends the notification. The thread and the handler share only the subCategoryList field,
 * which is written before the message is sent.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.SubCategory;
import com.lanneria.sepatuindonesia.model.helper.HTTPHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SubCategoryData implements ISubCategoryData {

	public static final String	NAME	= "SubCategoryData";
	
	public static final String URL_SERVER = "http://www.shop-server.example/rest/sepatuindonesia/services/getSubCategoryList";
	
	public String dataHTML = "";
	/**
	 * Appended to on each call and never cleared. SubCategoryProxy builds a new instance per
	 * request, so there it holds a single "name" pair.
	 */
	public ArrayList<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
	public ArrayList<SubCategory> subCategoryList;	
	
	@Override
	public void getSubCategory(String category) {
		
		try
		{
			urlParameters.add(new BasicNameValuePair("name", category));
			
			Thread objThread = new Thread(new Runnable()
			{
				@Override
				public void run() {
					try{
						dataHTML = HTTPHelper.postJSON(URL_SERVER,urlParameters);
						
						// A null reply skips parsing and leaves subCategoryList as it was, null on
						// a fresh instance, so the notification then carries null.
						if (dataHTML != null)
						{
							subCategoryList = new ArrayList<SubCategory>();
							
							// wrap the returned array so it can be read as a JSON object
							dataHTML = "{\"subcategory\":" + dataHTML+ "}";
							
							JSONObject subCategoryJSON = new JSONObject(dataHTML);
							
							for (Integer i=0; i < subCategoryJSON.getJSONArray("subcategory").length(); i++) 
							{
								// Each element is parsed in its own try, so an element missing id,
								// name or category is logged and skipped. For example, three
								// elements with the second lacking "id" yield a list of two.
								try
								{
									
				                    JSONObject jsonObject = subCategoryJSON.getJSONArray("subcategory").getJSONObject(i);
				                    
				                    Integer id = jsonObject.getInt("id");
									String name = jsonObject.getString("name");									
									String category = jsonObject.getString("category");
									
									subCategoryList.add(new SubCategory(id, name, category));
								}
								catch (Exception eSubCategory) {
									ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't parse sub category json", eSubCategory));
								}
			                }
						}
						
						// hand the result over to the UI thread
						obThreadUINetwork.sendMessage(obThreadUINetwork.obtainMessage());
					}
					catch(Exception e1)
					{
						ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't run tread", e1));
						// a failed request or an unreadable answer reaches the screen as null
						subCategoryList = null;
						obThreadUINetwork.sendMessage(obThreadUINetwork.obtainMessage());
					}
				}
			});

			// Start the Thread
			objThread.start();
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get sub category", e));
		}
	}
	
	/**
	 * The notification always sends subCategoryList as the worker left it, which is null after a
	 * failed request.
	 */
	@SuppressLint("HandlerLeak")
	private Handler obThreadUINetwork = new Handler()
	{
		@Override
		public void handleMessage(Message msgEvent)
		{
			try
			{
				if (msgEvent != null)
				{
					ApplicationFacade.getInstance().sendNotification("SubCategoryMediator.ShowSubCategory",subCategoryList);
				}
				else {
					ApplicationFacade.getInstance().sendNotification("SubCategoryMediator.ShowSubCategory",new ArrayList<SubCategory>());
				}
			}
			catch (Exception e) {
				ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show category", e));
			}
		}
	};
	
}
