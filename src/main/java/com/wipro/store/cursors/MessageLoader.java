/*
 * Loads message lists as a Cursor on a background thread, picking the query by the loader's id. Id
 * 91 gives scheme messages still valid today. Id 92 gives bulletin board messages that match the
 * user and distributor codes saved in default shared preferences, joined to the retailer's
 * channel. The constructors only fetch the shared database helper and the preferences; only the
 * two-argument one stores the retailer code that id 92 needs.
 */
package com.wipro.store.cursors;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import androidx.loader.content.CursorLoader;

import com.wipro.store.database.SfaDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageLoader extends CursorLoader {

    private SfaDatabaseHelper dbHelper;

    SharedPreferences prefs;
    /**
     * Set only by the two-argument constructor; it is bound to rt.rtrid in case 92.
     */
    private String retailerCode;

    public MessageLoader(Context context) {
        super(context);
        dbHelper = SfaDatabaseHelper.getInstance(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public MessageLoader(Context context, String retailerCode) {
        super(context);
        dbHelper = SfaDatabaseHelper.getInstance(context);
        this.retailerCode = retailerCode;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public Cursor loadInBackground() {
        Integer loadType = getId();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "";
        Cursor c = null;
        // Missing preferences read as "", which is then bound as the code to match.
        String userCode = prefs.getString("UserCode", "");

        String distCode =prefs.getString("DistCode", "");

        switch (loadType){
            case 91:
                // Formats today's date as yyyy-MM-dd, a form SQLite's date() accepts, so validity
                // is compared by day: a message whose validity is today is still shown.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                query = "select distinct id as _id, message from schemeInfoMessages where  date(validity) >= date(?)";
                c = db.rawQuery(query, new String[]{sdf.format(new Date())});
                break;

            case 92:
                // Each bulletin entry is kept only if its channelCode equals the ctgCode of the
                // retailer whose rtrid is bound last.
                query = "select bb.messageId as _id, bb.MessageDesc, bb.Attachement from "+
                        " BulletinBoard bb, Retailers rt where bb.UserCode = ? and bb.distCode = ? and bb.channelCode = rt.ctgCode and rt.rtrid = ?";
                c = db.rawQuery(query, new String[]{userCode, distCode, String.valueOf(retailerCode)});
                break;

        }

        // Any other loader id leaves c null, so the loader delivers null.
        return c;
    }
}
