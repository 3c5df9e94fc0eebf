/*
 * Holds the stock view of one product, which is its id, code, batch, category, subcategory and
 * distributor stock, filled from a JSON object by parseToken or through setters. It has no ORMLite
 * annotations, unlike Product, so it only carries parsed data. parseToken uses the same token walk
 * as Product, matching keys without regard to case, and takes only eight keys; prices, UOM data
 * and other keys are ignored.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public class ProductStock extends SFAEntity {
    private String prdid;
    private String prdcode;
    private int prdbatid;
    private int catgcode;
    private String catg;
    private int subcatgcode;
    private String subcatg;
    /**
     * Filled from the JSON key "distStock", matched without regard to case.
     */
    private int DistStock;

    public String getCatg() {
	return catg;
    }

    public int getCatgcode() {
	return catgcode;
    }

    public int getDistStock() {
	return DistStock;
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

    public String getSubcatg() {
	return subcatg;
    }

    public int getSubcatgcode() {
	return subcatgcode;
    }

    @Override
    public void parseToken(JsonParser parser, JsonToken t) throws IOException {

        if(t == JsonToken.START_OBJECT) {
            while(t != JsonToken.END_OBJECT) {
                t = parser.nextToken();

                if(t == JsonToken.FIELD_NAME) {

                    String key = parser.getCurrentName();
                    // Moves onto the value so that the getters below read it and not the field
                    // name.
                    parser.nextToken();

                    if (key.compareToIgnoreCase("prdid") == 0) {
                        prdid = parser.getText();
                    } else if (key.compareToIgnoreCase("prdcode") == 0) {
                        prdcode = parser.getText();
                    } else if (key.compareToIgnoreCase("prdbatid") == 0) {
                        prdbatid = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("catgcode") == 0) {
                        catgcode = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("catg") == 0) {
                        catg = parser.getText();
                    } else if (key.compareToIgnoreCase("subcatgcode") == 0) {
                        subcatgcode = parser.getIntValue();
                    } else if (key.compareToIgnoreCase("subcatg") == 0) {
                        subcatg = parser.getText();
                    } else if (key.compareToIgnoreCase("distStock") == 0) {
                        DistStock = parser.getIntValue();
                    }
                }
            }
        }
        else {
            // For any token other than START_OBJECT, steps one token forward and tries again, so
            // leading tokens such as START_ARRAY are passed over.
            t = parser.nextToken();
            parseToken(parser, t);
        }

    }
    public void setCatg(String catg) {
	this.catg = catg;
    }

    public void setCatgcode(int catgcode) {
	this.catgcode = catgcode;
    }

    public void setDistStock(int distStock) {
	DistStock = distStock;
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

    public void setSubcatg(String subcatg) {
	this.subcatg = subcatg;
    }

    public void setSubcatgcode(int subcatgcode) {
	this.subcatgcode = subcatgcode;
    }
}
