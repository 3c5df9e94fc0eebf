/*
 * Builds brand and pack pick lists from Products. Id 31 lists each distinct subcategory plus an
 * 'ALL Brands' row with _id 0. Id 35 lists material subgroups ("packs"), each with an added 'ALL
 * PACK' row at 0. When the chosen code is 0 it lists every pack; otherwise it first looks up the
 * subcategory of the given product id and lists only that subcategory's packs.
 */
package com.wipro.store.cursors;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.loader.content.CursorLoader;

import com.wipro.store.database.SfaDatabaseHelper;

public class SubcategoryLoader extends CursorLoader {

    private SfaDatabaseHelper dbHelper;

    public SubcategoryLoader(Context context) {
        super(context);
        dbHelper = SfaDatabaseHelper.getInstance(context);
    }

    @Override
    public Cursor loadInBackground() {
        Integer loadType = getId();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "";
        Cursor c = null;

        switch (loadType){
            case 31:
                query =  "Select distinct subcatgcode as _id, subcatg" +
                        " from Products" +
                        "  where subcatgcode != ? Union Select 0, 'ALL Brands' ";
                // Binding "0" drops any stored code 0, so the added row is the only one with _id
                // 0; UNION also removes duplicate rows.
                c = db.rawQuery(query, new String[]{"0"});
                break;

            case 35:
                // The first selection arg is parsed as an int; 0 means the 'ALL' choice. Any other
                // value is used unparsed as a product id below.
                int brandCode = Integer.parseInt( getSelectionArgs()[0]);
                if(brandCode == 0){
                    query = "Select distinct matSubgroupCode as _id, matSubgroupName from Products " +
                            "  Union Select 0, 'ALL PACK' order by matSubgroupCode";
                    c = db.rawQuery(query, null);
                }else{
                    Log.e("SelectionArgs",""+getSelectionArgs().toString());
                    String query1 = "select subcatgcode from products where prdid = ?";
                    // Resolves the product id to its subcategory code, which then filters the pack
                    // list.
                    Cursor r = db.rawQuery( query1, getSelectionArgs());
                    // If no product has that id, c stays null and the loader delivers null.
                    if(r.moveToFirst() ){
                        Log.e("Liine Code",""+r.getString(0));
                        query = "Select distinct matSubgroupCode as _id, matSubgroupName from Products "+
                                "where subcatgcode = ?  Union Select 0, 'ALL PACK' order by matSubgroupCode ";
                        c = db.rawQuery( query, new String[]{ r.getString(0)});
                    }
                }
                break;

        }

        return c;
    }
}
