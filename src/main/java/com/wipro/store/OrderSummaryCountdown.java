/*
 * Countdown timer bound to an OrderSummary screen. Each tick stores the remaining milliseconds on
 * the screen and redraws its countdown. On finish it shows the end view, zeroes the saved time
 * left and marks the store's StoreInTime row completed inside a transaction.
 */
package com.wipro.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.view.View;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;

class OrderSummaryCountdown extends CountDownTimer {
    final OrderSummary summary;

    OrderSummaryCountdown(OrderSummary orderSummary, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.summary = orderSummary;
    }

    @Override
    public void onFinish() {
        this.summary.timerEndView.setVisibility(View.VISIBLE);
        AppPreferences.setTimeLeft(this.summary, 0);
        SfaDatabaseHelper db = SfaDatabaseHelper.getInstance(this.summary.getApplicationContext());
        ContentValues values = new ContentValues();
        values.put("completed", Boolean.valueOf(true));
        SQLiteDatabase database = db.getWritableDatabase();
        database.beginTransaction();
        // The row is matched on urccode using the store info's opening-hours value. update returns
        // the number of rows changed, so a run that matches no row still commits.
        if (database.update("StoreInTime", values, " urccode = ? ", new String[]{this.summary.storeInfo.getOpeningHours()}) >= 0) {
            database.setTransactionSuccessful();
        }
        database.endTransaction();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.summary.countdownMillis = millisUntilFinished;
        this.summary.refreshCountdown();
    }
}
