/*
 * Contract for requesting the subcategories of a named category.
 */
package com.lanneria.sepatuindonesia.model.proxy;

public interface ISubCategoryData {
		
	public void getSubCategory(String category);
}
