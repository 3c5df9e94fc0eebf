/*
 * Represents one store product with thirty-six descriptive, ordering, stock and pricing values,
 * filled all at once by the long constructor or left at defaults by the empty one. Every field has
 * a getter, but only the title, unit, category, code, sku, note and verification date have
 * setters, so the rest are fixed once constructed. NAME_COMPARATOR sorts items by title without
 * regard to letter case.
 */
package com.wipro.store.entity;

import java.util.Comparator;

public class StoreItem {

	private String code;
	private String title;
	private String category;
	private String unit;
	/**
	 * quantity and weight are kept as text while count, stock and the order limits are ints, so
	 * any arithmetic on quantity or weight needs parsing by the caller.
	 */
	private String quantity;
	private int count;
	private String weight;
	private String group;
	private String description;
	private int region;
	private String sku;
	private String brand;
	private int maxOrder;
	private int minOrder;
	private String note;
	private String varificationDate;
	private int stock;
	private String barcode;
	private int discount;
	private int caseSize;
	private int reorderLevel;
	private int displayOrder;
	private String imageUrl;
	private String department;
	private String model;
	private String color;
	private String origin;
	private String phone;
	private String comment;
	private int leadTime;
	private String tax;
	private String tier;
	private String locale;
	private String timezone;
	private int priority;
	/**
	 * price is a primitive double and stays 0.0 when the empty constructor is used.
	 */
	private double price;

	/**
	 * Leaves all String fields null and all numeric fields at zero, for callers that fill the item
	 * through the seven setters.
	 */
	public StoreItem() {

	}

	/**
	 * Arguments are taken by position and their order differs from the field order: region comes
	 * after varificationDate and before stock, and count follows quantity. A call that swaps two
	 * int or two String arguments still compiles and stores the values in the wrong fields.
	 */
	public StoreItem(String code, String title, String category, String unit,
			String quantity, int count, String weight, String group,
			String description, String sku, String brand, int maxOrder,
			int minOrder, String subgroup, String note, String varificationDate,
			int region, int stock, String barcode, int discount, int caseSize,
			int reorderLevel, int displayOrder, String imageUrl, String mrp,
			String department, String model, String color, String origin,
			String phone, String comment, int leadTime, String tax,
			String tier, String locale, String timezone, String gst,
			int priority, double price) {
		this.code = code;
		this.title = title;
		this.category = category;
		this.unit = unit;
		this.quantity = quantity;
		this.count = count;
		this.weight = weight;
		this.group = group;
		this.description = description;
		this.region = region;
		this.sku = sku;
		this.brand = brand;
		this.maxOrder = maxOrder;
		this.minOrder = minOrder;
		this.note = note;
		this.varificationDate = varificationDate;
		this.stock = stock;
		this.barcode = barcode;
		this.discount = discount;
		this.caseSize = caseSize;
		this.reorderLevel = reorderLevel;
		this.displayOrder = displayOrder;
		this.imageUrl = imageUrl;
		this.department = department;
		this.model = model;
		this.color = color;
		this.origin = origin;
		this.phone = phone;
		this.comment = comment;
		this.leadTime = leadTime;
		this.tax = tax;
		this.tier = tier;
		this.locale = locale;
		this.timezone = timezone;
		this.priority = priority;
		this.price = price;

	}

	public String getUnit() {
		return unit;
	}

	public String getCategory() {
		return category;
	}

	public String getCode() {
		return code;
	}

	public String getGroup() {
		return group;
	}

	public String getSku() {
		return sku;
	}

	public int getLeadTime() {
		return leadTime;
	}

	public String getBrand() {
		return brand;
	}

	public String getNote() {
		return note;
	}

	public int getPriority() {
		return priority;
	}

	public double getPrice() {
		return price;
	}

	public String getVarificationDate() {
		return varificationDate;
	}

	public void setVarificationDate(String varificationDate) {
		this.varificationDate = varificationDate;
	}

	public int getReorderLevel() {
		return reorderLevel;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDepartment() {
		return department;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCaseSize() {
		return caseSize;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getModel() {
		return model;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getOrigin() {
		return origin;
	}

	public String getColor() {
		return color;
	}

	public String getDescription() {
		return description;
	}

	public int getMinOrder() {
		return minOrder;
	}

	public int getRegion() {
		return region;
	}

	public int getMaxOrder() {
		return maxOrder;
	}

	public String getLocale() {
		return locale;
	}

	public String getTimezone() {
		return timezone;
	}

	public int getStock() {
		return stock;
	}

	public String getWeight() {
		return weight;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getComment() {
		return comment;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPhone() {
		return phone;
	}

	public String getTier() {
		return tier;
	}

	public String getTax() {
		return tax;
	}

	public int getDiscount() {
		return discount;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Orders items by title, ignoring case by upper-casing both sides.
	 */
	public static Comparator<StoreItem> NAME_COMPARATOR = new Comparator<StoreItem>() {
		// Example: titles apple and Banana become APPLE and BANANA, so apple sorts first; a plain
		// compareTo would put Banana first because uppercase letters come before lowercase ones.
		@Override
		public int compare(StoreItem l1, StoreItem l2) {
			// Throws NullPointerException if either item has a null title, which the no-argument
			// constructor leaves as null.
			return l1.getTitle().toUpperCase()
					.compareTo(l2.getTitle().toUpperCase());
		}
	};

}
