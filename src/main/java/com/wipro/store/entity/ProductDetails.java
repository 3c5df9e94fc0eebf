/*
 * Describes one product: identity, price, physical attributes, two barcode strings, an image
 * location and stock planning numbers. Each value is stored and returned through a setter and
 * getter pair, with no validation and no derived values.
 */
package com.wipro.store.entity;

/**
 * The empty constructor leaves strings and Integers null, and the double price and weight at 0.0.
 */
public class ProductDetails {

    public ProductDetails() {

    }

    private String sku;
    private String name;
    private String description;
    private String brand;
    /**
     * Price is a double, so decimal amounts such as 0.1 are stored approximately and arithmetic on
     * them can show rounding drift.
     */
    private double price;
    private double weight;
    private String color;
    private String size;
    /**
     * A null Integer field means the value was never set. Unboxing one into an int throws
     * NullPointerException.
     */
    private Integer pack;
    private String upc;
    private String barcode;
    private String imageUrl;
    private Integer stockQuantity;
    private Integer minQuantity;
    private Integer maxQuantity;
    private Integer reorderLevel;
    private Integer leadTimeDays;
    private Integer categoryId;
    private Integer supplierId;

    public void setName(String pName) {
        name = pName;
    }

    public void setSku(String pSku) {
        sku = pSku;
    }

    public void setDescription(String pDescription) {
        description = pDescription;
    }

    public void setBrand(String pBrand) {
        brand = pBrand;
    }

    public void setPrice(double pPrice) {
        price = pPrice;
    }

    public void setWeight(double pWeight) {
        weight = pWeight;
    }

    public void setColor(String pColor) {
        color = pColor;
    }

    public void setSize(String pSize) {
        size = pSize;
    }

    public void setPack(Integer pPack) {
        pack = pPack;
    }

    /**
     * Stores its argument in upc, so the value is read back with getUpc, not getBarcode.
     */
    public void setBarcodeValue(String pBarcodeValue) {
        upc = pBarcodeValue;
    }

    public void setStockQuantity(Integer pStockQuanitty) {
        stockQuantity = pStockQuanitty;
    }

    public void setMinQuantity(Integer pMinQuantity) {
        minQuantity = pMinQuantity;
    }

    public void setMaxQuantity(Integer pMaxQuantity) {
        maxQuantity = pMaxQuantity;
    }

    public void setReorderLevel(Integer pReorderLevel) {
        reorderLevel = pReorderLevel;
    }

    public void setLeadTimeDays(Integer pLeadTimeDays) {
        leadTimeDays = pLeadTimeDays;
    }

    public void setCategoryId(Integer pCategoryId) {
        categoryId = pCategoryId;
    }

    /**
     * barcode is a separate field from upc, so setting one does not change the other.
     */
    public void setBarcode(String pBarcode) {
        barcode = pBarcode;
    }

    /**
     * The image location is kept only as a string; nothing here parses or loads it.
     */
    public void setImageUrl(String pImageUri){imageUrl = pImageUri;}

    /**
     * categoryId and supplierId are plain Integers, not references to loaded category or supplier
     * objects.
     */
    public void setSupplierId(Integer pSupplierId) {supplierId = pSupplierId;}


    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public String getDescription() {
        return description;
    }

    public String getBrand() {
        return brand;
    }

    public double getPrice() {
        return price;
    }

    public double getWeight() {
        return weight;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public Integer getPack() {
        return pack;
    }
    public String getUpc() {return upc;}

    public String getBarcode() {return barcode;}

    public Integer getStockQuantity(){  return stockQuantity;  }

    public Integer getMinQuantity(){  return minQuantity;  }

    public Integer getMaxQuantity(){  return maxQuantity;  }

    public Integer getReorderLevel(){  return reorderLevel;  }

    public Integer getLeadTimeDays(){  return leadTimeDays;  }

    public Integer getCategoryId(){  return categoryId;  }

    public String getImageUrl() {return imageUrl;}

    public Integer getSupplierId() {return supplierId;}
}
