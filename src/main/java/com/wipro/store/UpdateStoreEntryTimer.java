/*
 * OTP countdown for UpdateStoreEntry. Each tick stores the remaining milliseconds on the screen
 * and refreshes its countdown text. When time runs out the resend-OTP button becomes visible.
 */
package com.wipro.store;

import android.os.CountDownTimer;
import android.view.View;

class UpdateStoreEntryTimer extends CountDownTimer {
    final UpdateStoreEntry entry;

    UpdateStoreEntryTimer(UpdateStoreEntry updateStoreEntry, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.entry = updateStoreEntry;
    }

    @Override
    public void onFinish() {
        this.entry.resendOtpButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.entry.timeLeftMillis = millisUntilFinished;
        this.entry.updateCountDownText();
    }
}
