/*
 * Countdown timer for the order capture screen. Each tick records the remaining milliseconds on
 * the activity and asks it to refresh the display. When time runs out, it zeroes the store's sort
 * order and saved time left, then marks the store's StoreInTime row completed.
 */
package com.wipro.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;

class OrderCaptureCountdown extends CountDownTimer {
    final OrderCapture orderCapture;

    OrderCaptureCountdown(OrderCapture orderCapture, long startTime, long intervalTime) {
        super(startTime, intervalTime);
        this.orderCapture = orderCapture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        orderCapture.timeLeft = millisUntilFinished;
        this.orderCapture.refreshTimeLeft();
    }

    @Override
    public void onFinish() {
        this.orderCapture.storeInfo.setSortOrder(0);
        AppPreferences.setTimeLeft(this.orderCapture, 0);
        SfaDatabaseHelper sfaDatabaseHelper = SfaDatabaseHelper.getInstance(orderCapture.getApplicationContext());
        ContentValues contentValues = new ContentValues();
        contentValues.put("completed", true);
        SQLiteDatabase socketConnection = sfaDatabaseHelper.getWritableDatabase();
        // The update commits only if setTransactionSuccessful runs before endTransaction;
        // otherwise endTransaction rolls it back.
        socketConnection.beginTransaction();
        long transaction = socketConnection.update("StoreInTime", contentValues
                , " urccode = ? ", new String[]{
                        this.orderCapture.storeInfo.getOpeningHours()
                });
        // update returns the number of changed rows, so it is never negative, and zero matching
        // rows still commits.
        if (transaction >= 0) {
            socketConnection.setTransactionSuccessful();
        }
        socketConnection.endTransaction();
    }
}
