/*
 * Holds one product row, filled from a JSON object by parseToken, stored by ORMLite in the
 * Products table, and read or changed through plain getters and setters. parseToken walks the
 * parser token by token. It matches each field name to a field without regard to case and reads
 * the value as text, int or double. Keys it does not match leave their field as it was, and it
 * never sets the three focus fields, so those come only from the setters or a stored row. The
 * parser must be at or before the product's START_OBJECT when parseToken is called.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.IOException;

@DatabaseTable(tableName = "Products")
public class Product extends SFAEntity {
    /**
     * Primary key of the table, so two products with the same prdid map to the same row; it is
     * read from the JSON key "prdid" as text.
     */
    @DatabaseField(id = true)
    private String prdid;
    @DatabaseField
    private String prdcode;
    @DatabaseField
    private String prdname;
    @DatabaseField
    private String prdshrtname;
    @DatabaseField
    private int catgcode;
    @DatabaseField
    private String catg;
    @DatabaseField
    private int subcatgcode;
    @DatabaseField
    private String subcatg;
    @DatabaseField
    private double sellingprice;
    @DatabaseField
    private double sellingpricewthtax;
    @DatabaseField
    private double listprice;
    @DatabaseField
    private double mrp;
    /**
     * Filled from the JSON key "distStock"; since keys are compared ignoring case, "DistStock" or
     * "diststock" fill it as well.
     */
    @DatabaseField
    private int DistStock;
    @DatabaseField
    private String brandCode;
    /**
     * Filled from the JSON key "srpcde", not from a key named after the field, so a payload
     * sending "usercode" leaves this null.
     */
    @DatabaseField
    private String UserCode;
    /**
     * parseToken never assigns focusBrand, focusBrandCode or focusProduct, so after parsing a new
     * object they stay 0, null and 0 until a setter is called.
     */
    @DatabaseField
    private int focusBrand;
    @DatabaseField
    private String focusBrandCode;
    @DatabaseField
    private int focusProduct;
    @DatabaseField
    private int defaultuomid;
    @DatabaseField
    private String uomcode;
    @DatabaseField
    private String uomdescription;
    @DatabaseField
    private int priceid;
    @DatabaseField
    private int prdbatid;
    @DatabaseField
    private int uomgroupid;
    @DatabaseField
    private int frqBilledPrd;
    /**
     * Read from the key "conversionfactor" as an int, while its accessors are spelled
     * getConversionFactor and setConversionFactor.
     */
    @DatabaseField
    private int conversionfactor;
    @DatabaseField
    private String matSubgroupCode; //Material Sub Group Code
    @DatabaseField
    private String matSubgroupName; //Material Sub Group Name

    public String getBrandCode() {
        return brandCode;
    }

    public String getCatg() {
        return catg;
    }

    public int getCatgcode() {
        return catgcode;
    }

    public int getConversionFactor(){return conversionfactor;}

    public int getDefaultuomid() {
        return defaultuomid;
    }

    public int getDistStock() {
        return DistStock;
    }

    public int getFocusBrand() {
        return focusBrand;
    }

    public String getFocusBrandCode() {
        return focusBrandCode;
    }

    public int getFocusProduct() {
        return focusProduct;
    }

    public int getFrqBilledPrd() {
        return frqBilledPrd;
    }

    public double getListprice() {
        return listprice;
    }

    public String getMatSubgroupCode(){return matSubgroupCode;}

    public String getMatSubgroupName(){return matSubgroupName;}

    public double getMrp() {
        return mrp;
    }

    public int getPrdbatid() {
        return prdbatid;
    }

    public String getPrdcode() {
        return prdcode;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getPrdname() {
        return prdname;
    }

    public String getPrdshrtname() {
        return prdshrtname;
    }

    public int getPriceid() {
        return priceid;
    }

    public double getSellingprice() {
        return sellingprice;
    }

    public double getSellingpricewthtax() {
        return sellingpricewthtax;
    }

    public String getSubcatg() {
        return subcatg;
    }

    public int getSubcatgcode() {
        return subcatgcode;
    }

    public String getUomcode() {
        return uomcode;
    }

    public String getUomdescription() {
        return uomdescription;
    }

    public int getUomgroupid() {
        return uomgroupid;
    }

    public String getUserCode() {
        return UserCode;
    }

    @Override
    public void parseToken(JsonParser parser, JsonToken t) throws IOException {

        if(t == JsonToken.START_OBJECT) {
            // The loop stops when t, reassigned at the top of each pass, becomes END_OBJECT; the
            // parser is then left on that closing token for the caller.
            while(t != JsonToken.END_OBJECT) {
                t = parser.nextToken();

                if(t == JsonToken.FIELD_NAME) {

                    // The name is taken while the parser is still on FIELD_NAME, and only then is
                    // the parser moved onto the value, so getText, getIntValue and getDoubleValue
                    // below read the value and not the name.
                    String key = parser.getCurrentName();
                    parser.nextToken();

                    // compareToIgnoreCase returning 0 means the strings are equal apart from case,
                    // so "PRDID" and "PrdId" both fill prdid. Each key needs an exact length
                    // match, so "catg" never matches "catgcode" whatever the order of the
                    // branches.
                    if (key.compareToIgnoreCase("prdid") == 0) {
                        prdid = parser.getText();
                    } else if (key.compareToIgnoreCase("prdcode") == 0) {
                        prdcode = parser.getText();
                    } else if (key.compareToIgnoreCase("prdname") == 0) {
                        prdname = parser.getText();
                    } else if (key.compareToIgnoreCase("prdshrtname") == 0) {
                        prdshrtname = parser.getText();
                    } else if (key.compareToIgnoreCase("prdbatid") == 0) {
                        // getIntValue reads a numeric token; a value such as 12 gives 12.
                        prdbatid = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("priceid") == 0) {
                        priceid = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("catgcode") == 0) {
                        catgcode = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("catg") == 0) {
                        catg = parser.getText();
                    } else if (key.compareToIgnoreCase("subcatgcode") == 0) {
                        subcatgcode = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("subcatg") == 0) {
                        subcatg = parser.getText();
                    } else if (key.compareToIgnoreCase("srpcde") == 0) {
                        UserCode = parser.getText();
                    } else if (key.compareToIgnoreCase("sellingprice") == 0) {
                        // getDoubleValue also accepts an integer token, so a price sent as 100 is
                        // stored as 100.0.
                        sellingprice = parser.getDoubleValue();
                    } else if (key.compareToIgnoreCase("sellingpricewthtax") == 0) {
                        sellingpricewthtax = parser.getDoubleValue();
                    } else if (key.compareToIgnoreCase("listprice") == 0) {
                        listprice = parser.getDoubleValue();
                    } else if (key.compareToIgnoreCase("mrp") == 0) {
                        mrp = parser.getDoubleValue();
                    } else if (key.compareToIgnoreCase("distStock") == 0) {
                        DistStock = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("brandCode") == 0) {
                        brandCode = parser.getText();
                    } else if (key.compareToIgnoreCase("defaultuomid") == 0) {
                        defaultuomid = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("uomgroupid") == 0) {
                        uomgroupid = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("uomdescription") == 0) {
                        uomdescription = parser.getText();
                    } else if (key.compareToIgnoreCase("uomcode") == 0) {
                        // Any key not listed in this chain is ignored, and its value token is
                        // simply passed over by the next nextToken call.
                        uomcode = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("frqBilledPrd") == 0) {
                        frqBilledPrd = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("conversionfactor") == 0) {
                        conversionfactor = parser.getIntValue();
                    }
                    else if (key.compareToIgnoreCase("matSubgroupCode") == 0) {
                        matSubgroupCode = parser.getText();
                    }
                    else if (key.compareToIgnoreCase("matSubgroupName") == 0) {
                        matSubgroupName = parser.getText();
                    }
                }
            }
        }
        else {
            // Skips tokens that come before the object. For input "[ {" called with START_ARRAY,
            // the parser moves to START_OBJECT and the recursive call then parses the object.
            t = parser.nextToken();
            parseToken(parser, t);
        }

    }
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setCatg(String catg) {
        this.catg = catg;
    }

    public void setCatgcode(int catgcode) {
        this.catgcode = catgcode;
    }

    /**
     * Writes the same column that parseToken fills from "conversionfactor".
     */
    public void setConversionFactor(int conversionfactor){this.conversionfactor = conversionfactor;}

    public void setDefaultuomid(int defaultuomid) {
        this.defaultuomid = defaultuomid;
    }

    /**
     * The parameter is lower-case distStock while the field is DistStock, so no "this." is needed
     * to tell them apart.
     */
    public void setDistStock(int distStock) {
        DistStock = distStock;
    }

    public void setFocusBrand(int focusBrand) {
        this.focusBrand = focusBrand;
    }

    public void setFocusBrandCode(String focusBrandCode) {
        this.focusBrandCode = focusBrandCode;
    }

    public void setFocusProduct(int focusProduct) {
        this.focusProduct = focusProduct;
    }

    public void setFrqBilledPrd(int frqBilledPrd) {
        this.frqBilledPrd = frqBilledPrd;
    }

    public void setListprice(double listprice) {
        this.listprice = listprice;
    }

    public void setMatSubgroupCode(String matSubgroupCode){this.matSubgroupCode = matSubgroupCode;}

    public void setMatSubgroupName(String matSubgroupName){this.matSubgroupName = matSubgroupName;}

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public void setPrdbatid(int prdbatid) {
        this.prdbatid = prdbatid;
    }

    public void setPrdcode(String prdcode) {
        this.prdcode = prdcode;
    }

    public void setPrdid(String prdid) {
        this.prdid = prdid;
    }

    public void setPrdname(String prdname) {
        this.prdname = prdname;
    }

    public void setPrdshrtname(String prdshrtname) {
        this.prdshrtname = prdshrtname;
    }

    public void setPriceid(int priceid) {
        this.priceid = priceid;
    }

    public void setSellingprice(double sellingprice) {
        this.sellingprice = sellingprice;
    }

    public void setSellingpricewthtax(double sellingpricewthtax) {
        this.sellingpricewthtax = sellingpricewthtax;
    }

    public void setSubcatg(String subcatg) {
        this.subcatg = subcatg;
    }

    public void setSubcatgcode(int subcatgcode) {
        this.subcatgcode = subcatgcode;
    }

    public void setUomcode(String uomcode) {
        this.uomcode = uomcode;
    }

    public void setUomdescription(String uomdescription) {
        this.uomdescription = uomdescription;
    }

    public void setUomgroupid(int uomgroupid) {
        this.uomgroupid = uomgroupid;
    }

    /**
     * Sets the value that parsing otherwise takes from the JSON key "srpcde".
     */
    public void setUserCode(String userCode) {
        UserCode = userCode;
    }
}
