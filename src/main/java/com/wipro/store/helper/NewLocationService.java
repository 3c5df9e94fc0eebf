/*
 * Runs as a started service that collects a few location fixes, keeps the most accurate one and
 * broadcasts it when the service stops. onStartCommand creates the fused location client, then
 * createLocationRequest builds the request and calls requestLocationUpdates, which registers a
 * callback built around this service. handleLocation processes a single fix, keeps the best one in
 * fields shared with onDestroy, and stops the service after enough fixes or a good enough one. A
 * timer set in onCreate also stops it after ten seconds, and onDestroy sends the stored
 * coordinates and accuracy as a local broadcast and unregisters the callback.
 */
package com.wipro.store.helper;

import android.Manifest;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.Timer;
import java.util.TimerTask;

public class NewLocationService extends Service {
    private static final String TAG = NewLocationService.class.getSimpleName();
    private FusedLocationProviderClient locationClient;
    private ContentValues locationValues;
    private LocationCallback locationCallback;
    /**
     * Starts at 50, so only fixes reporting an accuracy below 50 replace the stored coordinates;
     * it is also broadcast as ACCURACY and stays 50 if no fix beat it.
     */
    private float bestAccuracy = 50;
    private double latitude = 0;
    private int fixCount;
    private double longitude = 0;
    protected LocationRequest request;

    protected void requestLocationUpdates() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);
        builder.setAlwaysShow(true);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        // The result of the settings check is not waited for; updates are requested right after it
        // is issued.
        LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);
        locationCallback = new LocationCallbackAdapter(this);
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionState1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Updates are requested only when both fine and coarse permission are granted; otherwise
        // nothing is registered and only the ten-second timer ends the service.
        if (permissionState == PackageManager.PERMISSION_GRANTED
                && permissionState1 == PackageManager.PERMISSION_GRANTED) {
            fixCount = 0;

            // Looper.myLooper() is the looper of the calling thread, here the main thread that
            // runs onStartCommand, so the callbacks are delivered on that thread.
            locationClient.requestLocationUpdates(
                    request, locationCallback, Looper.myLooper());
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "STOPPED SERVICE");
        // locationValues is created in onCreate, so this branch runs on every stop; if no fix was
        // stored, getAsDouble returns null for both coordinate keys.
        if (locationValues != null) {
            Intent intent = new Intent();
            intent.setAction("LOCATION_ACTION");
            intent.putExtra("LAT_DATA", locationValues.getAsDouble("LATITUDE_VALUE"));
            intent.putExtra("LONG_DATA", locationValues.getAsDouble("LONGITUDE_VALUE"));
            intent.putExtra("ACCURACY", bestAccuracy);
            Log.e(TAG, "" + locationValues.getAsDouble("LATITUDE_VALUE"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Both are null if onStartCommand never ran, since that is where the client is created and
        // the callback assigned.
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    public void handleLocation(Location location) {
        if (location != null) {
            fixCount++;
            // Example: fixes with accuracy 40, 35 and 32 each improve bestAccuracy, which ends at
            // 32; a later fix reporting 45 changes nothing.
            if (bestAccuracy > location.getAccuracy()) {
                bestAccuracy = location.getAccuracy();
                latitude = location.getLatitude();
                longitude = location.getLongitude();

            }
            // Coordinates are stored once a fix has replaced the initial zero values.
            if (latitude != 0 || longitude != 0) {
                locationValues.put("LATITUDE_VALUE", latitude);
                locationValues.put("LONGITUDE_VALUE", longitude);
                locationValues.put("LESS_LATITUDE_VALUE", 0);
                locationValues.put("LESS_LONGITUDE_VALUE", 0);
            }

            // Stop after five fixes or once the fix is accurate enough
            if (fixCount == 5 || bestAccuracy <= 30) {
                // Continuing the example, 32 is above 30, so collection goes on until the fifth
                // fix; a single fix of 25 would stop the service at once.
                stopSelf();
            }
        }
        else {
            Toast.makeText(this, "Unable to find Location..Please wait",
                    Toast.LENGTH_SHORT).show();

        }
    }

    protected void createLocationRequest() {

        request = new LocationRequest();
        // Asks for fixes every 100 ms with at most five updates, so the request ends on its own
        // after the fifth fix, the same count that handleLocation stops at.
        request.setInterval(100L);
        request.setFastestInterval(100L);

        request.setNumUpdates(5);
        request.setMaxWaitTime(10L);
        request.setPriority(100);

        requestLocationUpdates();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationValues = new ContentValues();
        // Stops the service after 10000 ms even if fewer than five fixes arrived; the task runs on
        // the timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 10000);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequest();
        // START_STICKY asks the system to recreate the service if it is killed; each start builds
        // the client again and registers another request.
        return START_STICKY;
    }
}
