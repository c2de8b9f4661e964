/*
 * Holds one sub-category. SubCategoryAdapter shows its name and uses its id both as the item id
 * and as the row tag.
 */
package com.lanneria.sepatuindonesia.model.domain.sepatuindonesia;

public class SubCategory {

	private Integer id;
	private String name;
	private String category;

	public SubCategory(Integer id, String name, String category) {
		this.id = id;
		this.name = name;
		this.category = category;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
