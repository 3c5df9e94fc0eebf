/*
 * Loads the market intelligence question sets that are in force right now for one retailer. Loader
 * id 91 keeps the sets whose FromDate–ToDate range contains the current moment and whose channel
 * matches the retailer's category.
 */
package com.wipro.store.cursors;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.loader.content.CursorLoader;

import com.wipro.store.database.SfaDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionSetLoader extends CursorLoader {

    private SfaDatabaseHelper dbHelper;

    public QuestionSetLoader(Context context) {
        super(context);
        dbHelper = SfaDatabaseHelper.getInstance(context);
    }

    @Override
    public Cursor loadInBackground() {
        Integer loadType = getId();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "";
        Cursor c = null;
        String todaysDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        switch (loadType){
            case 91:

                // datetime('now') yields 'YYYY-MM-DD HH:MM:SS' in UTC and is compared as text, so
                // the stored dates must use that format to order correctly.
                query =  "Select  distinct QuestionSetId as _id, FromDate, ToDate from MarketIntelQuestion MIQ, Retailers R  " +
                        "WHERE FromDate <= datetime('now') AND ToDate >= datetime('now') " +
                        "and MIQ.ChannelCode = R.ctgcode and R.rtrid = ? ";
                // The selection args must hold exactly one value, the retailer id bound to
                // R.rtrid.
                c = db.rawQuery(query, getSelectionArgs());
                break;
        }

        // Ids other than 91 return null.
        return c;
    }
}
