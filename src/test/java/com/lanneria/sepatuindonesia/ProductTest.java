/*
 * Opens the product screen for sub-category 1 against the shop data it is served and checks
 * paging, the "Produk n dari total" title and refresh from the options menu. It also checks the
 * detail and share buttons on the page showing "Sepatu 1". Before every test, the saved id is set
 * to 1 and the limit to 0, the values SubCategoryTest shows a row tap leaving behind.
 */
package com.lanneria.sepatuindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;
import com.lanneria.sepatuindonesia.view.component.BrowserActivity;
import com.lanneria.sepatuindonesia.view.component.ProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProductTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void chooseSubCategory() {
		SharePreferenceHelper.setPreference(context, text(R.string.share_id), 1);
		SharePreferenceHelper.setPreference(context, text(R.string.share_limit), 0);
	}

	@Test
	public void pagesProductsFetchingTheNextPageAtPageFourAndRefreshStartsOver() throws Exception {
		ProductActivity activity = open(ProductActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Ten products on the first page, one without a colour is skipped; the server counts 12.
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals("Produk 1 dari 12", activity.getActionBar().getTitle());
		assertNotNull(((ImageView) page(pager, "Sepatu 1").findViewById(R.id.imgProduct)).getDrawable());

		// Index 3 is the fourth page; afterwards the count rises from 9 to 11, so a second page
		// added two of the 12 products.
		pager.setCurrentItem(3, false);
		settle();
		assertEquals("Produk 4 dari 12", activity.getActionBar().getTitle());
		assertEquals(11, pager.getAdapter().getCount());

		// Performs the options-menu item with id 0; the asserts that follow show it acts as
		// refresh, dropping the added products and returning the pager to index 0.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0);
		settle();
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals("Produk 1 dari 12", activity.getActionBar().getTitle());
	}

	@Test
	public void detailSavesProductAndBrowserLoadsItsPage() throws Exception {
		ViewPager pager = (ViewPager) open(ProductActivity.class).findViewById(R.id.pager);
		page(pager, "Sepatu 1").findViewById(R.id.btnDetail).performClick();
		// The 0 and "" defaults make these asserts fail if the detail button stored nothing.
		assertEquals(Integer.valueOf(1), SharePreferenceHelper.getPreference(context, text(R.string.share_product), 0));
		assertEquals("sepatu-pria", SharePreferenceHelper.getPreference(context, text(R.string.share_sub_category), ""));

		Intent intent = nextStarted();
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		WebView webView = (WebView) Robolectric.buildActivity(BrowserActivity.class, intent).setup().get().findViewById(R.id.webView);
		assertEquals("http://www.catalog-shop.example/sepatu-pria/produk/1.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void shareSendsChooserWithImageAndName() throws Exception {
		ViewPager pager = (ViewPager) open(ProductActivity.class).findViewById(R.id.pager);
		page(pager, "Sepatu 1").findViewById(R.id.btnShare).performClick();

		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The SEND intent travels inside the chooser as its EXTRA_INTENT; its stream is the
		// product's image URL, not a local file.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("http://shop.example/1.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Sepatu 1", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/**
	 * Looks only at the pager's child views, which ViewPager keeps just for pages around the
	 * current one, so a product far from the current page is not found. The AssertionError names
	 * the missing product.
	 */
	private static View page(ViewPager pager, String name) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.txtName)).getText().toString().equals(name)) {
				return page;
			}
		}
		throw new AssertionError("No page shows " + name);
	}
}
