/*
 * Drives the retailer home page's countdown: each tick copies the remaining milliseconds into the
 * page and asks it to redraw, and on finish the page's end view appears and the saved time left is
 * set to zero.
 */
package com.wipro.store;

import android.os.CountDownTimer;
import android.view.View;

import com.wipro.store.helper.AppPreferences;

class RetailerHomeCountDownTimer extends CountDownTimer {
	final RetailerHomePage homePage;

	RetailerHomeCountDownTimer(RetailerHomePage retailerhomepage, long l, long l1) {
		super(l, l1);
		this.homePage = retailerhomepage;
	}

	public void onFinish() {
		homePage.timerEndView.setVisibility(View.VISIBLE);
		AppPreferences.setTimeLeft(homePage, 0);
	}

	public void onTick(long l) {
		homePage.timeLeftMillis = l;
		homePage.refreshTimer();
	}
}
