/*
 * Contract for starting a category load whose result arrives by notification.
 */
package com.lanneria.sepatuindonesia.model.proxy;

public interface ICategoryData {
		
	public void getCategoryList();
}
