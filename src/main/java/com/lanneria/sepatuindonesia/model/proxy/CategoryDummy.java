/*
 * Implements ICategoryData without a network call: it builds a fixed three-item category list and
 * sends it synchronously, on the caller's thread, as the same "CategoryMediator.ShowCategory"
 * notification that CategoryData sends, so the mediator handles both alike.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Category;

import java.util.ArrayList;

public class CategoryDummy implements ICategoryData {

	public static final String NAME = "CategoryDummy";		
	
	@Override
	public void getCategoryList() {
		// siapkan list untuk di tampilkan 
		ArrayList<Category> categoryList = new ArrayList<Category>();	
		try{
			categoryList.add(new Category("Sepatu"));
			categoryList.add(new Category("Baju"));
			categoryList.add(new Category("Sandal"));
			// tampilkan daftar kategori ------------------------------------------
			ApplicationFacade.getInstance().sendNotification("CategoryMediator.ShowCategory", categoryList);
		}
		catch (Exception e) {
	   		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"Can't show category list", e));			
		}
	}

}
