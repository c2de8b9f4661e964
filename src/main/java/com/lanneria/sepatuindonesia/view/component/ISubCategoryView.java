/*
 * Contract for the sub category screen: request the list, display the fetched list, and show a
 * message.
 */
package com.lanneria.sepatuindonesia.view.component;

import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.SubCategory;

import java.util.ArrayList;

public interface ISubCategoryView {
	void showSubCategoryList(ArrayList<SubCategory> subCategoryList);
	void getSubCategoryList();
	void showToast(String message);
}
