/*
 * Answers a sub-category request at once with four fixed sample entries, ignoring the category, by
 * sending a "SubCategoryMediator.ShowSubCategory" notification; errors become "LogCommand"
 * notifications.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.SubCategory;

import java.util.ArrayList;

public class SubCategoryDummy implements ISubCategoryData {

	private static final String NAME = "SubCategoryDummy";

	@Override
	public void getSubCategory(String category) {

		ArrayList<SubCategory> subCategoryList	= new ArrayList<SubCategory>();
		
		try
		{
			// All four entries share id 1, so only their names tell them apart.
			subCategoryList.add(new SubCategory(1, "Sepatu Pria","Sepatu"));
			subCategoryList.add(new SubCategory(1, "Sepatu Wanita","Sepatu"));
			subCategoryList.add(new SubCategory(1, "Sepatu Anak","Sepatu"));
			subCategoryList.add(new SubCategory(1, "Sepatu Wedges","Sepatu"));
			
			ApplicationFacade.getInstance().sendNotification("SubCategoryMediator.ShowSubCategory",subCategoryList);
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get sub category", e));
		}

	}

}
