/*
 * Builds brand and pack pick lists for order taking. Id 21 gives one row per subcatg, plus 'ALL
 * Brands' at 0. Id 22 first counts the OrderToTakeByMatSubgroup rows for the retailer code given
 * in the selection args. It then lists the packs from either that table or DefaultOrderToTake,
 * with an 'ALL PACK' row at 0, ordered by code.
 */
package com.wipro.store.cursors;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.loader.content.CursorLoader;

import com.wipro.store.database.SfaDatabaseHelper;

public class SubgroupLoader extends CursorLoader {

    private SfaDatabaseHelper dbHelper;

    public SubgroupLoader(Context context) {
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
            case 21:
                // min(prdid) gives each brand one numeric id: products 12 and 7 in the same
                // subcatg yield _id 7.
                query =  "Select  min(prdid) as _id, subcatg " +
                        " from Products group by subcatg Union Select 0, 'ALL Brands' ";
                c = db.rawQuery(query, null);
                break;
            case 22:
                // Holds one value, the urcCode; it is bound again in the retailer-specific query.
                String[] selArgs = getSelectionArgs();
                String str = "select  count(*) from OrderToTakeByMatSubgroup where urccode = ?";
                Cursor b = db.rawQuery(str,selArgs);
                int rowCount = 0;
                // If the count query returns no row, rowCount stays 0 and the default list is
                // used.
                if (b != null && b.moveToFirst()) {
                    try{
                        rowCount = b.getInt ( 0 ) ;
                    }catch (Exception e){
                        // A failed read is only logged; rowCount stays 0, so the default list is
                        // used.
                        Log.e ("ISsue",e.toString ());
                    }
                }
                // Use the retailer's own targets when present, otherwise the default ones
                if(rowCount != 0 ) {
                     query = "Select  distinct matSubgroupCode as _id, matSubgroupName "+
                            " from Products where matsubgroupCode in (select matsubgroup from OrderToTakeByMatSubgroup where urcCode = ?)  Union Select 0, 'ALL PACK' order by matSubgroupCode";
                     // selArgs binds the same urcCode that was counted above.
                     c = db.rawQuery(query, selArgs);
                }else {
                     query = "Select  distinct matSubgroupCode as _id, matSubgroupName "+
                            " from Products where matsubgroupCode in (select matsubgroup from DefaultOrderToTake )  Union Select 0, 'ALL PACK' order by matSubgroupCode";
                     // No args are needed, because DefaultOrderToTake is not filtered by retailer.
                     c = db.rawQuery(query, null);
                }
                break;
        }

        // Ids other than 21 and 22 return null.
        return c;
    }
}
