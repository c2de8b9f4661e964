/*
 * Contract for asynchronous product list, next-page list and total requests, answered through
 * notifications.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.ProductCriteria;

public interface IProductData {
		
	public void getProductList(ProductCriteria productCriteria);
	public void getProductTotal(Integer id);
	public void getNextProductList(ProductCriteria productCriteria);
}
