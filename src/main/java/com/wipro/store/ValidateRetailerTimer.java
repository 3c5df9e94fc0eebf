/*
 * OTP countdown for ValidateRetailerActivity. Each tick stores the remaining milliseconds on the
 * activity and redraws the text through its static updateTimerText helper. On finish the
 * resend-OTP button becomes visible.
 */
package com.wipro.store;

import android.os.CountDownTimer;
import android.view.View;

class ValidateRetailerTimer extends CountDownTimer {
    final ValidateRetailerActivity activity;

    ValidateRetailerTimer(ValidateRetailerActivity validateRetailerActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = validateRetailerActivity;
    }

    @Override
    public void onFinish() {
        this.activity.resendOtpButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.remainingMillis = millisUntilFinished;
        ValidateRetailerActivity.updateTimerText(this.activity);
    }
}
