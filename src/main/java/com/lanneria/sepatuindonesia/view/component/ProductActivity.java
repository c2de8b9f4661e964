/*
 * Pages through products one at a time in a ViewPager, titled with the current position out of the
 * total. The category id and start page come from the share_id and share_limit preferences.
 * getProductList and getProductListTotal send requests to the ProductMediator singleton, and the
 * results arrive through showProductList and showProductListTotal. While the user swipes,
 * onPageSelected fetches a further batch once a trigger page is reached, and showNextProductList
 * appends it to the pager's list. Refresh resets this paging state and repeats both first
 * requests.
 */
package com.lanneria.sepatuindonesia.view.component;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.adapter.ProductPageAdapter;
import com.lanneria.sepatuindonesia.model.domain.analytics.Analytics;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Product;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.ProductCriteria;
import com.lanneria.sepatuindonesia.model.helper.NetworkHelper;
import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;
import com.lanneria.sepatuindonesia.view.mediator.ProductMediator;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class ProductActivity extends SherlockActivity implements IProductView  {
	public final static String NAME = "ProductActivity";		
	private ViewPager					viewPager;
	/**
	 * This is the list passed to the pager adapter, and showNextProductList appends to it. It
	 * becomes null if showProductList last received null.
	 */
	private ArrayList<Product> 			productList;
	private ProductPageAdapter			productPageAdapter;
	/**
	 * Page the pager opens on when a list arrives. getProductList sets it from the stored
	 * share_limit, and it is reused for the title when the total arrives; swiping does not change
	 * it.
	 */
	private Integer						currentPosition;
	/**
	 * Selecting this page triggers the next fetch. It starts at 3 and grows by 10 on each trigger.
	 */
	private Integer						nextUpdatePosition;
	/**
	 * Product count shown in the title; stays 0 until showProductListTotal delivers it.
	 */
	private Integer 					total;				
	private Mediator 					mediator;
	
	@Override
	protected void onStart() {
		try {
			super.onStart();
			
			Analytics googleAnalytics = new Analytics(this, NAME);
			ApplicationFacade	.getInstance()
								.sendNotification(
										"StartGoogleAnalyticCommand", 
										googleAnalytics);	
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't start", e));				
		}
	}		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Requested before super.onCreate and setContentView, because window features cannot
			// be added once content is set; the progress spinner depends on it.
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_product);												
			
			//Create mediator
			mediator = ProductMediator.getInstance();						
			// The shared mediator must point at this instance before the requests below. The
			// resets that follow are read when results arrive, and the 0 for currentPosition only
			// remains offline, since getProductList replaces it with the stored share_limit.
			mediator.setViewComponent(this);
			
			//Set title
			getSupportActionBar().setTitle("");
			
			//Set product position
			currentPosition = 0;
			
			//Set total product
			total = 0;
			
			//Set page for loading next product
			nextUpdatePosition = 3;
			
			//Get product list
			getProductList();
			
			//Get total product list
			getProductListTotal();

			//Create ad
			AdFactory.newAd(AdFactory.ADMOB, this);		
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't create activity", e));			
		}
		
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			menu.add(R.string.refresh)
				.setIcon(R.drawable.ic_refresh)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);						
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't create option menu", e));
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {
			// Refresh repeats onCreate's resets and requests, so the pager goes back to the stored
			// start page and lazy loading restarts from page 3.
			if (item.getTitle().equals(getString(R.string.refresh))) {				
				//Set product position 0
				currentPosition = 0;	
	
				//Set total product 0
				total = 0;
				
				//Set page for loading next product
				nextUpdatePosition = 3;
				
				//Get product list
				getProductList();
				
				//Get total product list
				getProductListTotal();
			}
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't select option menu", e));			
		}
		
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void showProductList(ArrayList<Product> productList) {
		try {
			// Stored before the null check, so a null result also replaces the previous list.
			this.productList = productList;
			
			if (productList != null)
			{
				viewPager = (ViewPager) findViewById(R.id.pager);
				productPageAdapter = new ProductPageAdapter(
										this.productList, 
										ProductActivity.this);
				viewPager.setAdapter(productPageAdapter);
		        
				viewPager.setOnPageChangeListener(onPageChange);
					        
				// Opens on currentPosition, the share_limit read in getProductList, and titles the
				// screen for that page.
				viewPager.setCurrentItem(currentPosition);		
				
				setPosition(currentPosition);
			}
			else
			{
				String message = getResources().getString(R.string.broken_connection_to_server);				
				showToast(message);							
			}
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't show product list", e));				
		}	
		
		setSupportProgressBarIndeterminateVisibility(false);		
	}	
	
	//Change title
	private void setPosition(Integer position) {
		try {
			// The position is shown one-based: page index 4 with a total of 25 gives the product
			// string, then 5 dari 25.
			getSupportActionBar().setTitle(
					getString(R.string.product) + " " + 
					String.valueOf(position + 1) + " dari " + 
					total.toString());			
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't page changed", e));						
		}
	}
	
	@Override
	public void getProductList() {
		try {
				if (NetworkHelper.hasConnection(getApplicationContext())) {		
					setSupportProgressBarIndeterminateVisibility(true);				
					
					Integer id = SharePreferenceHelper.getPreference(
							this, 
							getString(R.string.share_id), 
							Integer.valueOf(0));
							
					Integer limit = SharePreferenceHelper.getPreference(
							this, 
							getString(R.string.share_limit), 
							Integer.valueOf(0));			
					
					// The stored limit serves twice: it is sent in the ProductCriteria and it
					// becomes the page showProductList opens on.
					currentPosition = limit;
					
					mediator.sendNotification(
							"ProductMediator.GetProduct",
							new ProductCriteria(id, limit));							
				}
				else
				{
					showToast(getResources().getString(R.string.check_network_connection));				
				}
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't get product list", e));			
		}		
	}	
	
	@Override
	public void getProductListTotal() {
		try {
			if (NetworkHelper.hasConnection(getApplicationContext())) {		
				setSupportProgressBarIndeterminateVisibility(true);				
				
				Integer id = SharePreferenceHelper.getPreference(
						this, 
						getString(R.string.share_id), 
						Integer.valueOf(0));						
				
				// Only the id is sent for the count, while the list requests wrap the id and a
				// limit in ProductCriteria.
				mediator.sendNotification(
					"ProductMediator.GetProductTotal",
					id);												
			}
			else
			{
				showToast(getResources().getString(R.string.check_network_connection));				
			}
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't get product list total", e));				
		}		
	}
	
	@Override
	public void showProductListTotal(Integer total) {
		try {
			// The title reuses currentPosition, so it matches the opening page whichever of the
			// two responses arrives first.
			this.total = total;
			
			//Change title	        
			setPosition(currentPosition);					
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't show product list total", e));				
		}
		
	}

	@Override
	public void getNextProductList() {
		try {
			if (NetworkHelper.hasConnection(getApplicationContext())) {		
				setSupportProgressBarIndeterminateVisibility(true);				
				
				Integer id = SharePreferenceHelper.getPreference(
						this, 
						getString(R.string.share_id), 
						Integer.valueOf(0));
						
				// onPageSelected has already added 10 by this point, so this is the old trigger
				// plus 7. Reaching page 3 sends 10, page 13 sends 20, and so on.
				Integer limit =  nextUpdatePosition - 3;
				
				mediator.sendNotification(
						"ProductMediator.GetNextProduct",
						new ProductCriteria(id, limit));							
			}
			else
			{
				showToast(getResources().getString(R.string.check_network_connection));				
			}
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't get product list", e));			
		}	
	}

	@Override
	public void showNextProductList(ArrayList<Product> productList) {
		try {
			// An empty batch leaves the list and adapter untouched. A null batch throws here and
			// is only logged. Either way, the spinner is hidden below.
			if (productList.size() > 0)
			{
				this.productList.addAll(productList);
				
				// The adapter is notified after the append so the pager picks up the new pages.
				productPageAdapter.notifyDataSetChanged();				
			}
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't show next product list", e));			
		}
		
		setSupportProgressBarIndeterminateVisibility(false);				
	}

	@Override
	public void showToast(String message) {
		try {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();						
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't show toast", e));				
		}
	}	
	
	//Change on page index
	private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {
    	
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageSelected(int position) {
			try {
				setPosition(position);	       	               
                
                //Check update data
                if (position == nextUpdatePosition)
                {
                	// This fires only when the selected page equals the trigger exactly. The
                	// trigger moves before the request because getNextProductList derives its
                	// limit from the new value.
                	nextUpdatePosition += 10;
                	
                	getNextProductList();
                }						
			} catch (Exception e) {
				ApplicationFacade	.getInstance()
									.sendNotification(
											"LogCommand", 
											LogFactory.newLogError(NAME, "Can't page selected", e));					
			}
		}
	};	
}
