package com.lanneria.sepatuindonesia.model.domain.sepatuindonesia;

/**
 * A page request: the sub-category's id and the offset of the first product.
 */
public class ProductCriteria {

	private Integer id;
	private Integer limit;

	/**
	 * Either value may be null; nothing here checks them.
	 */
	public ProductCriteria(Integer id, Integer limit) {
		this.id = id;
		this.limit = limit;
	}

	public Integer getId() {
		return id;
	}

	public Integer getLimit() {
		return limit;
	}
}
