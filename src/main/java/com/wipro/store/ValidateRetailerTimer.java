package com.wipro.store;

import android.os.CountDownTimer;

class ValidateRetailerTimer extends CountDownTimer {
    final ValidateRetailerActivity activity;

    ValidateRetailerTimer(ValidateRetailerActivity validateRetailerActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = validateRetailerActivity;
    }

    @Override
    public void onFinish() {
        this.activity.resendOtpButton.setVisibility(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.remainingMillis = millisUntilFinished;
        ValidateRetailerActivity.updateTimerText(this.activity);
    }
}
