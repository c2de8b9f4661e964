/*
 * Holds one product, set once through the constructor and read through getters. There are no
 * setters, so a changed product means a new instance.
 */
package com.lanneria.sepatuindonesia.model.domain.sepatuindonesia;

import java.math.BigDecimal;

public class Product {

	private Integer id;
	private String sku;
	private String name;
	/**
	 * BigDecimal keeps the price exact, and ProductPageAdapter formats it with Indonesian
	 * grouping, so 250000 shows as 250.000.
	 */
	private BigDecimal price;
	private Integer length;
	private Integer width;
	private Integer height;
	/**
	 * A URL string: ProductPageAdapter opens it to download the image, and the share button parses
	 * it into a Uri.
	 */
	private String imagepath;
	private String thumbpath;
	/**
	 * The detail button stores this value under the share_sub_category preference.
	 */
	private String category;
	private String model;
	private String color;
	private String size;
	private String description;

	/**
	 * The argument order matters because many neighbouring parameters share a type: length, width
	 * and height are all Integer, and most others are String, so swapped arguments still compile.
	 */
	public Product(Integer id, String sku, String name, BigDecimal price, Integer length, Integer width,
			Integer height, String imagepath, String thumbpath, String category, String model, String color,
			String size, String description) {
		this.id = id;
		this.sku = sku;
		this.name = name;
		this.price = price;
		this.length = length;
		this.width = width;
		this.height = height;
		this.imagepath = imagepath;
		this.thumbpath = thumbpath;
		this.category = category;
		this.model = model;
		this.color = color;
		this.size = size;
		this.description = description;
	}

	public Integer getId() {
		return id;
	}

	public String getSku() {
		return sku;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public Integer getLength() {
		return length;
	}

	public Integer getWidth() {
		return width;
	}

	public Integer getHeight() {
		return height;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getCategory() {
		return category;
	}

	public String getModel() {
		return model;
	}

	public String getColor() {
		return color;
	}

	public String getSize() {
		return size;
	}

	public String getDescription() {
		return description;
	}
}
