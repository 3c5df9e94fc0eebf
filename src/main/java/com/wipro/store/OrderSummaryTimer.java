/*
 * Countdown timer for an OrderSummary's retailer time. Each tick copies the remaining milliseconds
 * onto the screen and refreshes its display. On finish it resets the store's sort order to 0 and
 * zeroes the saved time left.
 */
package com.wipro.store;

import android.os.CountDownTimer;

import com.wipro.store.helper.AppPreferences;

class OrderSummaryTimer extends CountDownTimer {
    final OrderSummary summary;

    OrderSummaryTimer(OrderSummary orderSummary, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.summary = orderSummary;
    }

    @Override
    public void onFinish() {
        this.summary.storeInfo.setSortOrder(0);
        AppPreferences.setTimeLeft(this.summary, 0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.summary.retailerTimeMillis = millisUntilFinished;
        this.summary.refreshRetailerTime();
    }
}
