/*
 * Supplies a fixed in-memory set of ten sample products and answers each request at once by
 * posting a notification through the application facade singleton. Nothing is returned to the
 * caller. Both list methods build the same ten products and differ only in the notification name.
 * The total request reports 10, which matches that list size. Any exception becomes an error entry
 * sent as a "LogCommand" notification instead of being thrown.
 */
package com.lanneria.sepatuindonesia.model.proxy;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Product;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.ProductCriteria;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductDummy implements IProductData {

	/**
	 * Tag that LogFactory records as the source of this class's error entries.
	 */
	public static final String NAME		= "ProductDummy";
	
	/**
	 * The criteria are ignored, so any filter or page yields the same ten products. They are
	 * delivered through the "ProductMediator.ShowProduct" notification, so only listeners for that
	 * name receive them.
	 */
	@Override
	public void getProductList(ProductCriteria productCriteria) 
	{
		ArrayList<Product> productList	= new ArrayList<Product>();
		
		try
		{
			// The entries differ only in their id (1 to 10) and the numbered code and name. Price
			// is always 100000, the next three numbers are 0, the next two strings are empty, and
			// sizes are the comma-separated text "36,37,38,39,40".
			productList.add(new Product(1,"MNA 001","Sepatu MNA 001",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(2,"MNA 002","Sepatu MNA 002",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(3,"MNA 003","Sepatu MNA 003",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(4,"MNA 004","Sepatu MNA 004",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(5,"MNA 005","Sepatu MNA 005",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(6,"MNA 006","Sepatu MNA 006",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(7,"MNA 007","Sepatu MNA 007",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(8,"MNA 008","Sepatu MNA 008",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(9,"MNA 009","Sepatu MNA 009",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(10,"MNA 010","Sepatu MNA 010",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			
			// The notification is sent only after all ten adds succeed, so a failure while
			// building sends the log notification and no partial list.
			ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowProduct",productList);
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get product list", e));
		}
	}

	/**
	 * The id is ignored and the count is fixed at 10, equal to the number of products the list
	 * methods build. Keep the two in step if the sample set changes.
	 */
	@Override
	public void getProductTotal(Integer id) {
		
		try
		{
			ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowProductTotal",10);
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get product total", e));
		}
	}

	/**
	 * Builds the same ten products as getProductList, with ids again starting at 1, and also
	 * ignores the criteria. Only the "ProductMediator.ShowNextProduct" name lets listeners tell
	 * this result apart from the first list.
	 */
	@Override
	public void getNextProductList(ProductCriteria productCriteria) {
		
		ArrayList<Product> productList	= new ArrayList<Product>();
		
		try
		{
			productList.add(new Product(1,"MNA 001","Sepatu MNA 001",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(2,"MNA 002","Sepatu MNA 002",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(3,"MNA 003","Sepatu MNA 003",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(4,"MNA 004","Sepatu MNA 004",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(5,"MNA 005","Sepatu MNA 005",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(6,"MNA 006","Sepatu MNA 006",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(7,"MNA 007","Sepatu MNA 007",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(8,"MNA 008","Sepatu MNA 008",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(9,"MNA 009","Sepatu MNA 009",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			productList.add(new Product(10,"MNA 010","Sepatu MNA 010",new BigDecimal(100000),0,0,0,"","","Sepatu","Kulit","Coklat","36,37,38,39,40","sepatu wanita yang nyaman dan elegan"));
			
			ApplicationFacade.getInstance().sendNotification("ProductMediator.ShowNextProduct",productList);
		}
		catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get next product list", e));
		}
	}

}
