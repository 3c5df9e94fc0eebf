package com.wipro.store.cursors;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.wipro.store.database.SfaDatabaseHelper;

public class SubcategoryLoader extends a.m.b.b_2 {

    private SfaDatabaseHelper dbHelper;

    public SubcategoryLoader(Context context) {
        super(context);
        dbHelper = SfaDatabaseHelper.getInstance(context);
    }

    @Override
    public Cursor p() {
        Integer loadType = d();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "";
        Cursor c = null;

        switch (loadType){
            case 31:
                query =  "Select distinct subcatgcode as _id, subcatg" +
                        " from Products" +
                        "  where subcatgcode != ? Union Select 0, 'ALL Brands' ";
                c = db.rawQuery(query, new String[]{"0"});
                break;

            case 35:
                int brandCode = Integer.parseInt( q()[0]);
                if(brandCode == 0){
                    query = "Select distinct matSubgroupCode as _id, matSubgroupName from Products " +
                            "  Union Select 0, 'ALL PACK' order by matSubgroupCode";
                    c = db.rawQuery(query, null);
                }else{
                    Log.e("SelectionArgs",""+q().toString());
                    String query1 = "select subcatgcode from products where prdid = ?";
                    Cursor r = db.rawQuery( query1, q());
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
