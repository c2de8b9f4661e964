/*
 * Contract for the paged product screen: each get method starts a request, and its result arrives
 * through the matching show method.
 */
package com.lanneria.sepatuindonesia.view.component;

import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Product;

import java.util.ArrayList;

public interface IProductView
{
	void showProductList(ArrayList<Product> productList);
	void getProductList();	
	
	void showProductListTotal(Integer total);
	void getProductListTotal();
	
	void getNextProductList();
	void showNextProductList(ArrayList<Product> productList);
	
	void showToast(String message); 
}
