/*
 * Lists product categories and opens the sub category screen for the one tapped. onCreate binds
 * this instance to the CategoryMediator singleton and requests categories by sending
 * CategoryMediator.GetCategory. The result arrives through showCategoryList, which fills the list
 * and hides the spinner that getCategoryList turned on. The refresh menu item repeats the request.
 * The first back press shows the AdMob interstitial that onCreate preloads, rather than leaving
 * the screen.
 */
package com.lanneria.sepatuindonesia.view.component;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.adapter.CategoryAdapter;
import com.lanneria.sepatuindonesia.model.domain.analytics.Analytics;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Category;
import com.lanneria.sepatuindonesia.model.helper.Admob;
import com.lanneria.sepatuindonesia.model.helper.NetworkHelper;
import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;
import com.lanneria.sepatuindonesia.view.mediator.CategoryMediator;
import com.sbstrm.appirater.Appirater;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class CategoryActivity extends SherlockActivity implements ICategoryView {
	public final static String NAME = "CategoryActivity";	
	private ListView				lstData;
	private CategoryAdapter			categoryAdapter;
	private Mediator 				mediator;
	private TextView				txtCategory;
	/**
	 * Set on the first back press and never reset, so the interstitial is shown at most once per
	 * instance of this activity.
	 */
	private boolean					isShownInterstitial = false;
	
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
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_category);
			
			//Create mediator
			mediator = CategoryMediator.getInstance();						
			// The mediator is a shared singleton, so it must point at this instance before
			// getCategoryList sends its notification below.
			mediator.setViewComponent(this);
			
			//Set title
			getSupportActionBar().setTitle(getString(R.string.category_product));
				
			//Get category
			getCategoryList();	
		
			//Create ad
			AdFactory.newAd(AdFactory.ADMOB, this);	
			
			//Prepare interstitial
			Admob.getInstance().loadAdmobInterstitial(this);
			
			//Create rating app
			Appirater.appLaunched(CategoryActivity.this);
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
			// Items are matched by title text, so this relies on the refresh item having been
			// added with the same string resource in onCreateOptionsMenu.
			if (item.getTitle().equals(getString(R.string.refresh))) {
				getCategoryList();							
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
	public void showCategoryList(ArrayList<Category> categoryList) {
		try {
			// A null list is treated as a failed server call and reported with a toast. An empty
			// list still gets an adapter and simply shows no rows.
			if (categoryList != null)
			{
				lstData = (ListView) findViewById(R.id.lstData);
				categoryAdapter = new CategoryAdapter (categoryList);
				lstData.setAdapter(categoryAdapter);
				
				lstData.setOnItemClickListener(onItemClick);												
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
										LogFactory.newLogError(NAME, "Can't show category list", e));			
		}	
		
		// Kept outside the try so the spinner is hidden even when building the list throws.
		setSupportProgressBarIndeterminateVisibility(false);		
	}	
	
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	
				long id) {
			try {
				// The sub category screen is started first; the tapped row's category text is
				// stored afterwards.
				ActivityFactory.NewActivity(ActivityFactory.SUB_CATEGORY_ACTIVITY);
				
				//Set category to sharepreference
				txtCategory = (TextView) view.findViewById(R.id.txtCategory);
				
				// The category name is read from the tapped row's own TextView, not from the
				// adapter's data, and saved under share_category.
				SharePreferenceHelper.setPreference(
						view.getContext(),
						getString(R.string.share_category), 
						txtCategory.getText().toString());
			} catch (Exception e) {
				ApplicationFacade	.getInstance()
									.sendNotification(
											"LogCommand", 
											LogFactory.newLogError(NAME, "Can't on item click", e));				
			}
		}
	};

	@Override
	public void getCategoryList() {
		try {
			// Offline, no request is sent and the spinner is never turned on, so showCategoryList
			// has nothing to hide.
			if (NetworkHelper.hasConnection(getApplicationContext())) {		
				setSupportProgressBarIndeterminateVisibility(true);				
				
				mediator.sendNotification("CategoryMediator.GetCategory");							
			}
			else
			{
				showToast(getResources().getString(R.string.check_network_connection));				
			}
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't get category list", e));			
		}		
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
	
	//Show interstitial ads when exit
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK)    {
				// On the first back press this returns false without calling super.onKeyDown, so
				// default back handling is skipped for that press. Later presses and all other
				// keys go to super.
				if(isShownInterstitial == false) {
					isShownInterstitial = true;
					
					Admob.getInstance().showAdmobInterstitial();
					
					return false;
				}
			}
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't keydown event", e));			
		}
		
    	return super.onKeyDown(keyCode, event);
	}
}
