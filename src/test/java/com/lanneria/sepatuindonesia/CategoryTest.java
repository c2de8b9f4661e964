/*
 * Checks the category screen against the catalogue that AppTest serves: the listed categories and
 * the refresh, and the tap that stores the category and opens sub-categories. It also checks the
 * banner on every screen, the interstitial on the first back and the rating prompt on the third
 * launch. Each test opens screens through AppTest.open, which starts the app from its launcher
 * first.
 */
package com.lanneria.sepatuindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.ads.AdView;
import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;
import com.lanneria.sepatuindonesia.view.component.BrowserActivity;
import com.lanneria.sepatuindonesia.view.component.CategoryActivity;
import com.lanneria.sepatuindonesia.view.component.ProductActivity;
import com.lanneria.sepatuindonesia.view.component.SubCategoryActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CategoryTest extends AppTest {

	@Test
	public void listsServerCategoriesRefreshesAndOpensSubCategories() throws Exception {
		CategoryActivity activity = open(CategoryActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.lstData);
		// The server's nameless entry is skipped.
		assertEquals(Arrays.asList("Sepatu", "Tas"), rows(list));

		// The current adapter is kept so the test can show that refresh installed a new adapter
		// rather than keeping the old one.
		ListAdapter first = list.getAdapter();
		// Triggers the options menu's refresh item the same way RunApp does.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0);
		// settle waits for the reload to finish before the adapter is compared.
		settle();
		assertNotSame(first, list.getAdapter());
		assertEquals(Arrays.asList("Sepatu", "Tas"), rows(list));

		// Clicks the second row, Tas, with position 1 and id 1, which matches CategoryAdapter's
		// position-based ids.
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The chosen name must already be saved under share_category by the time the sub-category
		// screen is started.
		assertEquals("Tas", SharePreferenceHelper.getPreference(activity, text(R.string.share_category), ""));
		assertEquals(SubCategoryActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void everyScreenShowsBannerAndFirstBackOnCategoriesShowsInterstitial() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(SubCategoryActivity.class, ProductActivity.class, BrowserActivity.class)) {
			// The other screens are only required to contain an AdView. The category screen below
			// is also required to show it.
			assertNotNull(screen.getSimpleName(), RunApp.find(open(screen).getWindow().getDecorView(), AdView.class));
		}
		CategoryActivity activity = open(CategoryActivity.class);
		assertTrue(RunApp.find(activity.getWindow().getDecorView(), AdView.class).isShown());

		// The first back only shows the interstitial dialog and keeps the screen open. The second
		// back finishes it.
		back(activity);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void thirdLaunchOfCategoriesOffersRating() throws Exception {
		open(CategoryActivity.class);
		open(CategoryActivity.class);
		// Two launches bring no alert, so the prompt must depend on a launch count that is kept
		// across the opens within one test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		open(CategoryActivity.class);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
