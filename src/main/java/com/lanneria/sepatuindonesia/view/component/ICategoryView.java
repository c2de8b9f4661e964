/*
 * Contract for the category screen: request categories, display the fetched list, and show a
 * message.
 */
package com.lanneria.sepatuindonesia.view.component;

import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Category;

import java.util.ArrayList;

public interface ICategoryView
{
	void showCategoryList(ArrayList<Category> categoryList);
	void getCategoryList();
	void showToast(String message);
}
