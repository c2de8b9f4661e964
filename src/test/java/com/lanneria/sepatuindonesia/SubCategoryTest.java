/*
 * Opens the sub-category screen for the saved category "Sepatu" and checks its title and rows. It
 * also checks that tapping a row saves the row's id, resets the limit and starts ProductActivity.
 */
package com.lanneria.sepatuindonesia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;

import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;
import com.lanneria.sepatuindonesia.view.component.ProductActivity;
import com.lanneria.sepatuindonesia.view.component.SubCategoryActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SubCategoryTest extends AppTest {

	@Test
	public void listsSavedCategorysSubCategoriesAndOpensProducts() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SharePreferenceHelper.setPreference(context, text(R.string.share_category), "Sepatu");
		// Set to 20 so the 0 asserted after the tap proves the tap reset it.
		SharePreferenceHelper.setPreference(context, text(R.string.share_limit), 20);

		SubCategoryActivity activity = open(SubCategoryActivity.class);
		assertEquals("Sub Kategori Sepatu", activity.getActionBar().getTitle());
		ListView list = (ListView) activity.findViewById(R.id.lstData);
		// The server's nameless entry is skipped.
		assertEquals(Arrays.asList("Pria", "Wanita"), rows(list));

		// Clicks the row at position 1 with item id 3, the id that share_id must then hold.
		list.performItemClick(list.getChildAt(1), 1, 3);
		assertEquals(Integer.valueOf(3), SharePreferenceHelper.getPreference(context, text(R.string.share_id), 0));
		assertEquals(Integer.valueOf(0), SharePreferenceHelper.getPreference(context, text(R.string.share_limit), -1));
		assertEquals(ProductActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
