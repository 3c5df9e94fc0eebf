package com.wipro.store.helper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Bridges location results to NewLocationService by handing over the last location of each result.
 */
class LocationCallbackAdapter extends LocationCallback {

    final NewLocationService service;

    LocationCallbackAdapter(NewLocationService newLocationService) {
        this.service = newLocationService;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        service.handleLocation(result.getLastLocation());
    }
}
