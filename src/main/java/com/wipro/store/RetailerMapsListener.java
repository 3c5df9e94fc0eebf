/*
 * Dialog button handler that opens a maps view with directions to the stored coordinates, then
 * dismisses the dialog.
 */
package com.wipro.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RetailerMapsListener implements DialogInterface.OnClickListener {
    final Double latitude;
    final Double longitude;
    final RetailerHomePage page;

    RetailerMapsListener(RetailerHomePage retailerHomePage, Double double1, Double double2) {
        this.page = retailerHomePage;
        this.latitude = double1;
        this.longitude = double2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both coordinates must be non-null because toString is called on each. They go into the
        // daddr parameter as "latitude,longitude".
        this.page.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.com/maps?daddr=" + this.latitude.toString() + "," + this.longitude.toString())));
        dialog.dismiss();
    }
}
