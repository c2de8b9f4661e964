/*
 * Shows a product's web page inside a WebView. onStart reports the screen to analytics, and
 * onCreate sets the layout, calls showWebsite and adds an AdMob banner. showWebsite builds the
 * address from the share_sub_category and share_product preferences plus the id and html string
 * resources, and drives the action bar spinner from the page load progress. Failures are logged
 * through a LogCommand notification instead of being thrown.
 */
package com.lanneria.sepatuindonesia.view.component;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Window;
import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.domain.analytics.Analytics;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;

public class BrowserActivity extends SherlockActivity implements IBrowserView {
	public final static String NAME = "BrowserActivity";
	private WebView			webView;	
	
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
			// Window features must be requested before content is set, so this runs ahead of
			// super.onCreate and setContentView; the progress spinner used while loading depends
			// on it.
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_browser);					
			
			getSupportActionBar().setTitle("");		
			
			showWebsite();					
					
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
	public void showWebsite() {
		try {
			webView = (WebView) findViewById(R.id.webView);
			
			//Set progressbar
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
					// The spinner is switched on at every progress step and off only at 100, so it
					// stays visible for the whole load.
					getSherlock().setProgressBarIndeterminateVisibility(true);
					
					if (progress == 100) {
						getSherlock().setProgressBarIndeterminateVisibility(false);
					}
				}
			});
			
			// With a WebViewClient set, links clicked in the page open inside this WebView instead
			// of being handed to another app.
			webView.setWebViewClient(new WebViewClient());
			
			//Enable scripting
			webView.getSettings().setJavaScriptEnabled(true);
			
			//Get Url
			Integer share_product = SharePreferenceHelper.getPreference(
					this, 
					getString(R.string.share_product),
					Integer.valueOf(0));               				
					
			String share_sub_category = SharePreferenceHelper.getPreference(
					this, 
					getString(R.string.share_sub_category),
					"");               			
			
			String id = getString(R.string.id);
			String html_url = getString(R.string.html);
			
			// With no stored preferences, product defaults to 0 and sub category to an empty
			// string, so the address has an empty segment after the site root and ends in 0
			// followed by the html resource.
			String detail_url = "http://www.catalog-shop.example/" + share_sub_category + "/" + id + "/" + share_product + html_url;
			
			//Show product detail
			webView.loadUrl(detail_url);										
		} catch (Exception e) {
			ApplicationFacade	.getInstance()
								.sendNotification(
										"LogCommand", 
										LogFactory.newLogError(NAME, "Can't show website", e));			
		}
	}	
}
