/*
 * Countdown timer that mirrors its remaining time into the NewStoreEntry screen. Each tick stores
 * the milliseconds left in timeLeft and shows them as mm:ss, and when it finishes it reveals
 * doneView.
 */
package com.wipro.store;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;

class NewStoreEntryCountdown extends CountDownTimer {
    final NewStoreEntry.NewStoreEntryTimer owner;

    @Override
    public void onTick(long millisUntilFinished) {
        owner.outer.timeLeft = millisUntilFinished;
        // These are whole minutes and leftover seconds; for example, 125900 ms is 125 s, which
        // shows as 02:05.
        int minutes = (int) (this.owner.outer.timeLeft / 1000) / 60;
        int seconds = (int) (this.owner.outer.timeLeft / 1000) % 60;
        String timer = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        this.owner.outer.timerView.setText(timer);
    }

    NewStoreEntryCountdown(NewStoreEntry.NewStoreEntryTimer timeCounter, long startTime, long intervalTime) {
        super(startTime, intervalTime);
        this.owner = timeCounter;
    }

    @Override
    public void onFinish() {
        this.owner.outer.doneView.setVisibility(View.VISIBLE);
    }
}
