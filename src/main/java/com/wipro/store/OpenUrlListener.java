/*
 * Dialog button handler that opens a fixed URL with an ACTION_VIEW intent. If isNetworkAvailable
 * reports no connection, it shows a toast asking the user to turn on internet instead.
 */
package com.wipro.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class OpenUrlListener implements DialogInterface.OnClickListener {
    final RetailerHomePage homePage;
    final String targetUrl;

    OpenUrlListener(RetailerHomePage homePage, String url) {
        this.homePage = homePage;
        this.targetUrl = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean online = RetailerHomePage.isNetworkAvailable(homePage.getApplicationContext());
        if (!online) {
            Toast.makeText(homePage.getApplicationContext(), "Please turn on your internet.", Toast.LENGTH_SHORT).show();
        } else {
            // The URL is parsed when the click happens, not when the listener is built.
            Uri targetUri = Uri.parse(targetUrl);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, targetUri);
            homePage.startActivity(browserIntent);
        }
    }
}
