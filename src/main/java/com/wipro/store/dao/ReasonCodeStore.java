/*
 * Loads the reason codes of one kind from the ReasonCodes table into an array headed by a fixed
 * entry.
 */
package com.wipro.store.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.ReasonCodes;

public class ReasonCodeStore {

    private SfaDatabaseHelper dbHelper;

    public ReasonCodeStore(Context context){
        dbHelper = SfaDatabaseHelper.getInstance(context);
    }

    public ReasonCodes[] getReasonCodes(int reasonType)
    {

        String Condition = "";
        Cursor response = null;
        ReasonCodes[] reasonCodes = null;
        // Type 8 selects rows flagged NonBilled and 9 selects rows flagged SalesReturn; any other
        // value throws before the database is opened.
        switch (reasonType) {
            case 8:
                Condition = " NonBilled = 1 ";
                break;
            case 9:
                Condition = " SalesReturn = 1 ";
                break;
            default:
                throw new IllegalArgumentException("Reason code Not Supported");
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        response = db.query("ReasonCodes", new String[]{"ReasonId", "ReasonCode", "Description"}, Condition, null, null, null,
                "ReasonId desc");
        try {
        // The extra slot holds a header entry with code 0 and notes Reasons. Three matching rows
        // give an array of length 4, with the rows following in descending ReasonId order.
        reasonCodes = new ReasonCodes[response.getCount() +1];

        ReasonCodes reasonCode = new ReasonCodes();
        reasonCode.setCode(0);
        reasonCode.setNotes("Reasons");
        reasonCodes[0] = reasonCode;

        int i = 1;
        while (response.moveToNext()) {
            reasonCode = new ReasonCodes();
            // ReasonId becomes the code, the ReasonCode column the description and the Description
            // column the notes.
            reasonCode.setCode(response.getInt(0));
            reasonCode.setDescription(response.getString(1));
            reasonCode.setNotes(response.getString(2));
            reasonCodes[i] = reasonCode;
            i++;
        }
        return reasonCodes;
        } finally {
            response.close();
        }
    }

}
