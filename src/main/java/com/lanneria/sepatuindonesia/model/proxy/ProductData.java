/*
 * Loads products and product counts from a fixed server with POST requests on background threads
 * and delivers each result to ProductMediator as a notification. Each public method appends its
 * request parameters to the shared urlParameters list and starts a thread that posts that list and
 * stores the parsed result in a public field, productList or total. Unless that thread throws, it
 * then posts an empty message to the matching Handler, which sends the field on the thread whose
 * Looper it was bound to at construction. The list and next-page calls share getProductListTask
 * and differ only in the notification name, ShowProduct versus ShowNextProduct.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import android.os.Handler;
import android.os.Message;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Product;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.ProductCriteria;
import com.lanneria.sepatuindonesia.model.helper.HTTPHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ProductData implements IProductData {		
	
	public static final String NAME 					= "ProductData";
	public static final String URL_SERVER_PRODUCT_LIST	= "http://www.shopserver.example/rest/sepatuindonesia/services/getProductList";
	public static final String URL_SERVER_PRODUCT_LIST_TOTAL	= "http://www.shopserver.example/rest/sepatuindonesia/services/getSubCategoryTotal";
	public String							dataHTML 		= "";
	public ArrayList<Product>				productList;
	/**
	 * Filled by the public methods on the calling thread and passed to HTTPHelper.postJSON from
	 * the worker thread.
	 */
	public ArrayList<NameValuePair>			urlParameters = new ArrayList<NameValuePair>();		
	/**
	 * Stays null until a total response is parsed; the total handler sends whatever it holds.
	 */
	public Integer							total; 

	
	// thread helper untuk get product list didalam thread
    private void getProductListTask(){
    	// Runs on a worker thread; it only fills productList and logs failures, leaving the
    	// handler post to its callers.
    	try{
    		// get data product list
			dataHTML = HTTPHelper.postJSON(URL_SERVER_PRODUCT_LIST, urlParameters);
				
			// parse data
	    	 if(dataHTML != null){

	    			 // New list for each non-null response; on a null response productList keeps
	    			 // its previous value.
	    			 productList = new ArrayList<Product>();						
        				// tambahkan tag product
        				dataHTML = "{\"product\":" + dataHTML + "}";   		
        				// parse really data
        				JSONObject mainObject = new JSONObject(dataHTML);
        				// These locals outlive one iteration, but each is reassigned before use,
        				// because an item that fails any read never reaches the Product
        				// constructor.
        				Integer id=0;
        				String sku="";
        				String name="";    				
        				BigDecimal price=new BigDecimal(0);
        				Integer length=0;        				
        				Integer width=0;        				
        				Integer height=0;
        				String imagepath="";      						        				
        				String thumbpath="";
        				String category="";
        				String model="";
        				String color="";
        				String size="";
        				String description="";      				        				
        				        				
						for(Integer i = 0; i < mainObject.getJSONArray("product").length(); i++) {
							try{
								JSONObject productJson = mainObject.getJSONArray("product").getJSONObject(i);
								// A failure reading id, sku, name or price is caught by the outer
								// handler below, which logs it and moves on to the next item.
								id = productJson.getInt("id");
								sku = productJson.getString("sku");
								name = productJson.getString("name");
								// price is read as an int and wrapped in a BigDecimal with no
								// fractional part; a price of 150000 becomes BigDecimal 150000.
								price = new BigDecimal(productJson.getInt("price"));
								
								try{
									length = productJson.getInt("length");	
									width = productJson.getInt("width");
									height = productJson.getInt("height");
									imagepath = productJson.getString("imagepath");
									thumbpath = productJson.getString("thumbpath");
									category = productJson.getString("category");
									model = productJson.getString("model");	
									color = productJson.getString("color");					
									size = productJson.getString("size");
									description = productJson.getString("description");
									
								}
								catch (Exception e) {
									// produk dengan data tidak lengkap dilewati
									ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't parse product json", e));
									continue;
								}
								
								//create product object -----------------------------------------------------------------------------------------------------------------------------------------
								Product product = new Product(id, sku, name, price, length, width, height, imagepath, thumbpath, category, model, color, size, description  );
								// Only items whose fourteen fields all read successfully are
								// added, in array order.
								productList.add(product);
							}
							catch (Exception e) {
			    	    		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't parse product json", e));
							}								
		            	}	        				
	    	 }
		}
		catch (Exception e) {
       		// A failure before the loop, such as malformed JSON, is logged and leaves productList
       		// either unchanged or as the empty new list.
       		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't get product list task", e));
		}
    }
   
	@Override
	public void getProductList(ProductCriteria productCriteria) {	
		try{
			// tambahkan parameter
			urlParameters.add(new BasicNameValuePair("id", productCriteria.getId().toString()));    			
			urlParameters.add(new BasicNameValuePair("limit", productCriteria.getLimit().toString()));    			
			// get set data server
      	   Thread objThread = new Thread(new Runnable() {
				@Override
				public void run() {					
					try{                       								
			    		 // get product task
			    		 getProductListTask();
			    		 // handler untuk set data
				         productListHandler.sendMessage(productListHandler.obtainMessage());
					}
					catch (Exception e) {
	          	   		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't run tread", e));
					}
				}
      	   });
      	   // Returns before the request completes, so the caller must not read productList right
      	   // after this call.
      	   objThread.start();
		}
		catch (Exception e) {
       		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't get product list", e));
		}		
	}
	
	/**
	 * Posts id to the subcategory-total endpoint and parses one integer, total, from the answer.
	 */
	@Override
	public void getProductTotal(Integer id) {	
		try{
			// tambahkan parameter
			urlParameters.add(new BasicNameValuePair("id", id.toString()));
			// get set data server
      	   Thread objThread = new Thread(new Runnable() {
				@Override
				public void run() {					
					try{
						dataHTML = HTTPHelper.postJSON(URL_SERVER_PRODUCT_LIST_TOTAL, urlParameters);							
						
						// parse data				
				    	 if(dataHTML != null){
				    		 // All square brackets are removed so a one-element array answer
				    		 // becomes a plain object: [{"total":12}] becomes {"total":12}, and
				    		 // total is 12.
				    		 dataHTML = dataHTML.replace("[", "");
				    		 dataHTML = dataHTML.replace("]", "");
			    				// parse really data
			    				JSONObject mainObject = new JSONObject(dataHTML);
			    				total = mainObject.getInt("total");
				    	 }					
				    	 // create a handler to deal with it ---------------------------------------------------------------------------------------------------------------------
				         productListTotalHandler.sendMessage(productListTotalHandler.obtainMessage());
					}
					catch (Exception e) {
	          	   		// A failed request or parse sends no message, so
	          	   		// ProductMediator.ShowProductTotal is not notified for this call.
	          	   		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't run tread", e));
					}
				}
      	   });
      	   objThread.start();
		}
		catch (Exception e) {
       		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't get product total", e));
		}		
	}	
	
	@Override
	public void getNextProductList(ProductCriteria productCriteria) {	
		// Same request as getProductList; only the handler, and so the notification name, differs.
		try{
			// tambahkan parameter
			urlParameters.add(new BasicNameValuePair("id", productCriteria.getId().toString()));    			
			urlParameters.add(new BasicNameValuePair("limit", productCriteria.getLimit().toString()));
			// get set data server
      	   Thread objThread = new Thread(new Runnable() {
				@Override
				public void run() {					
					try{
			    		 // get product task
			    		 getProductListTask();
			    		 // handler untuk set data
				         nextProductListHandler.sendMessage(nextProductListHandler.obtainMessage());
					}
					catch (Exception e) {
	          	   		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't run tread", e));
					}
				}
      	   });
      	   objThread.start();
		}
		catch (Exception e) {
       		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't get product list", e));
		}		
	}	
	   
    //user handler to deal with it ---------------------------------------------------------------------------------------------------------------------
    private Handler productListHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            try{
            	// Sends productList as it stands; it is null when no response has been parsed on
            	// this instance.
            	if (msg!=null) {  	
            		// tampilkan hasil product ------------------------------------------
            		ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowProduct", productList);               		           		
            	} else {
            		ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowProduct", new ArrayList<Product>());          
            	}
            }
            catch (Exception e) {
          		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't show product", e));
            }
        }
    };	
    
    //user handler to deal with it ---------------------------------------------------------------------------------------------------------------------
    private Handler productListTotalHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            try{
            	// Sends total as it stands, null when the response was null and no total was
            	// parsed before.
            	if (msg!=null) {  	
            		// tampilkan hasil product ------------------------------------------
            		ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowProductTotal", total);               		           		
            	} else {
            		ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowProductTotal", 0);          
            	}
            }
            catch (Exception e) {
          		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't show product", e));
            }
        }
    }; 
    
    //user handler to deal with it ---------------------------------------------------------------------------------------------------------------------
    private Handler nextProductListHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            try{
            	// Mirrors productListHandler under the "ProductMediator.ShowNextProduct" name.
            	if (msg!=null) {  	
            		// tampilkan hasil product ------------------------------------------
            		ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowNextProduct", productList);               		           		
            	} else {
            		ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowNextProduct", new ArrayList<Product>());          
            	}
            }
            catch (Exception e) {
          		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't show product", e));
            }
        }
    };         
}
