/*
 * Runs the day-start screen, which takes a photo, gets a location and writes one DayStartInfo row
 * to the local database. onCreate launches the camera and records where the image is kept in the
 * static photoPath. onStart and onResume set up fused location updates, start NewLocationService
 * and register LocationReceiver, which stores the coordinates that service broadcasts. The save
 * button runs SaveTask; below API 30 it shrinks the image file, and in every case it then calls
 * saveDayStart, which may prefer a fused fix no older than five minutes. The saved row holds
 * coordinates, a geocoded address and the photo reference, and a successful insert also sets the
 * day-started flag and two date preferences.
 */
package com.wipro.store;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.helper.NewLocationService;
import com.wipro.store.utilites.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as its own Play services connection callback, fused location listener and settings-check
 * result callback, so every callback runs on this activity's fields.
 */
public class DayStartCaptureImage extends Activity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback<LocationSettingsResult> {
    /**
     * Static, so any instance of the screen sees the same value: an absolute file path below API
     * 30, or a MediaStore _ID as text on API 30 and above; saveDayStart writes it as selfieLink.
     */
    static String photoPath;
    private ImageView imageView;
    private LocationReceiver locationReceiver;
    /**
     * Both start as "0.0" and are only replaced by a LOCATION_ACTION broadcast; saveDayStart
     * treats a latitude still equal to "0.0" as no location.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";
    private GoogleApiClient apiClient;
    /**
     * Set from getLastLocation on connect and from each fused update; saveDayStart uses it only
     * when it is at most five minutes old.
     */
    private Location lastLocation;
    private com.wipro.store.database.SfaDatabaseHelper dbHelper;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private ProgressBar progressBar;

    /**
     * Returns true only when Play services report SUCCESS; otherwise it shows the
     * recoverable-error dialog with request code 9000, or a toast plus finish() if the error can't
     * be recovered, and returns false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
                this.finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the row and inserts it in a transaction; returns true only when the insert yields a
     * positive row id. Example: broadcast "12.9" and "77.5" with no fresh fix are written as
     * latitude 12.9 and longitude 77.5.
     */
    private boolean saveDayStart() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateTime = sdf.format(new Date());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = formatter.format(new Date());
        // Despite the names, lat holds the longitude and lng the latitude from here on; the
        // columns written below follow that, so "longitude" gets lat.
        double lat = Double.parseDouble(longitude);
        double lng = Double.parseDouble(this.latitude);
        Toast.makeText(getApplicationContext(), "Lat:" + lng + " Long:" + lat, Toast.LENGTH_LONG).show();

        ContentValues values = new ContentValues();
        values.put("dayStartDateTime", dateTime);
        values.put("beatDate", currentDate);
        String latP = this.latitude;
        String lonP = longitude;
        // With the broadcast latitude still "0.0", the geocode and fresh-fix steps are skipped and
        // the parsed broadcast values, usually 0.0 and 0.0, are saved.
        if (!this.latitude.equals("0.0")) {
            if (lastLocation != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                // The fix only counts when it is at most 300 seconds (60 * 5) old. Both clocks are
                // elapsed-realtime nanoseconds divided by 1,000,000,000, so a fix taken at 1,000 s
                // and read at 1,250 s is 250 s old and is used. Older fixes leave the broadcast
                // value in place.
                if (((SystemClock.elapsedRealtimeNanos() / 1000000000) - (lastLocation.getElapsedRealtimeNanos() / 1000000000)) <= 60 * 5) {

                    // setScale(8, ROUND_UP) rounds away from zero at the eighth decimal, so
                    // 12.345678901 becomes 12.34567891.
                    lonP = "" + new java.math.BigDecimal(lastLocation.getLongitude()).setScale(8, BigDecimal.ROUND_UP);
                }
            }
            // If the fix is missing or stale, lonP still holds the broadcast value, which is the
            // value written below.
            lat = Double.parseDouble(lonP);
            // Same 300-second freshness test as for longitude, repeated for latitude, with the age
            // also logged.
            if (lastLocation != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                long locationAge = (SystemClock.elapsedRealtimeNanos() / 1000000000) - (lastLocation.getElapsedRealtimeNanos() / 1000000000);
                Log.e("", " ---- time ---- " + locationAge
                        + "");
                if (locationAge <= 60 * 5) {
                    latP = "" + new java.math.BigDecimal(lastLocation.getLatitude()).setScale(8, BigDecimal.ROUND_UP);
                }
            }
            lng = Double.parseDouble(latP);

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this);

            // Geocoder.isPresent() is false when the device has no geocoding backend; then no
            // address columns are written.
            if (Geocoder.isPresent()) {
                try {
                    // Arguments are latitude then longitude, which are lng and lat here; at most
                    // one address is asked for, and an IOException only drops the address columns.
                    addresses = geocoder.getFromLocation(lng, lat, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        values.put("address", "" + address.getLocality());
                        values.put("locale", "" + address.getLocale());
                        values.put("thoroughFare", "" + address.getThoroughfare());
                        values.put("subThouroughFare", "" + address.getSubThoroughfare());
                        values.put("area", "" + address.getAdminArea());
                        values.put("adminArea", "" + address.getSubAdminArea());
                        values.put("postalCode", "" + address.getPostalCode());
                        values.put("country", "" + address.getCountryCode());
                        values.put("premises", "" + address.getPremises());
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Coordinates are written whether or not the location block ran, so a row can carry 0.0,
        // 0.0.
        values.put("longitude", lat);
        values.put("latitude", lng);
        values.put("UploadFlag", "N");
        values.put("selfieLink", photoPath);
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The transaction ends at endTransaction below; without setTransactionSuccessful it rolls
        // back, so a failed insert (row id -1) leaves no row.
        db.beginTransaction();
        long rowId = db.insert("DayStartInfo", null, values);
        if (rowId > 0) {
            db.setTransactionSuccessful();
            result = true;
            // Preferences change only after a successful insert, so a failed save never marks the
            // day as started.
            AppPreferences.setDayStarted(true, getApplicationContext());
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor sharedPreferencesEditor_date = sharedPreferences.edit();
            // The key joins DistCode with "/" swapped for "_", then UserCode, then "SYNC_DATE";
            // DistCode "A/B" with UserCode "U1" gives "A_BU1SYNC_DATE".
            String syncDate = sharedPreferences.getString("DistCode", "").replaceAll("/", "_") + sharedPreferences.getString("UserCode", "") + "SYNC_DATE";
            String utcTime = DateUtils.getToday();
            sharedPreferencesEditor_date.putString(syncDate, utcTime).commit();
            SharedPreferences sharedPreferences_first = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences_first.edit();
            String editor_Usercode = sharedPreferences_first.getString("UserCode", "");
            // Stores today as dd-MM-yyyy under UserCode + "FIRST_DOWNLOAD", formatted in English
            // so the digits don't depend on the device locale.
            editor.putString(editor_Usercode + "FIRST_DOWNLOAD", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date())).apply();
        }
        db.endTransaction();
        return result;
    }


    /**
     * A {@link BroadcastReceiver } listener class
     */
    private class LocationReceiver extends BroadcastReceiver {


        /**
         * Copies the broadcast coordinates into latitude and longitude as text, with 0 used when
         * an extra is missing, then unregisters itself so only the first broadcast counts and
         * hides the progress bar.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // Intents with no action are ignored; any action other than LOCATION_ACTION only shows
            // the retry toast.
            if (intent.getAction() != null) {
                if (intent.getAction().equals("LOCATION_ACTION")) {
                    latitude = String.valueOf(intent.getDoubleExtra("LAT_DATA", 0));
                    longitude = String.valueOf(intent.getDoubleExtra("LONG_DATA", 0));
                    Log.e("location", latitude);
                    Log.e("location", longitude);
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
                    progressBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "Problem occurred during capturing location..Please Try Again..", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Save button handler: nothing is saved while NewLocationService is still running, and nothing
     * is saved without an existing photo.
     */
    @Override
    public void onClick(View v) {
        Log.e("", "" + photoPath);
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        if (manager != null) {
            // Compares class names of the services ActivityManager reports against
            // NewLocationService; a match means location capture has not finished.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (NewLocationService.class.getName().equals(service.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }
            }
        }
        if (serviceRunning) {
            Log.v("DayStartImage", "In");
            Toast.makeText(getApplicationContext(), "Please wait Capturing Location", Toast.LENGTH_LONG).show();

        } else {
            Log.v("DayStartImage", "Out");
            progressBar.setVisibility(View.VISIBLE);
            try {
                File imagefile = null;
                if (photoPath != null) {
                    // On API 30 and above photoPath holds a MediaStore id, so the checked path is
                    // the app's external files directory named by that id; below it is the camera
                    // output path.
                    if (Build.VERSION.SDK_INT >= 30) {
                        imagefile = new File(Objects.requireNonNull(getExternalFilesDir(photoPath)).getAbsolutePath());
                    } else {
                        imagefile = new File(photoPath);
                    }
                }
                if (imagefile != null && imagefile.exists()) {

                    // SaveTask compresses the file off the main thread and then runs saveDayStart
                    // and finish() in onPostExecute.
                    new SaveTask().execute("");
                } else {
                    showToast("Please Take Photo to Capture Location");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Wires the layout and button, then opens the camera once on entry; the result returns through
     * onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_start_pic_activity);
        progressBar = findViewById(R.id.dayStartProgress);
        progressBar.setVisibility(View.GONE);
        Button btn = (Button) findViewById(R.id.save_photo);
        imageView = (ImageView) findViewById(R.id.imageview);
        TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
        pageTitle.setText("Photo Capture");
        btn.setOnClickListener(this);

        dbHelper = com.wipro.store.database.SfaDatabaseHelper.getInstance(this);

        StoreInfo storeInfo = getIntent().getParcelableExtra("STORE_INFO");

        // resolveActivity returns null when no camera app can take the intent, and then no capture
        // is started.
        Intent dayStartDataCaptureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (dayStartDataCaptureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                Log.e("CaptureImage", "ImageFileName", e);
            }
            String manufacturer = Build.MANUFACTURER;
            // createImageFile also sets photoPath, so a null file here means no camera launch and
            // no photo path.
            if (imageFile != null) {
                Uri imageUri;
                if (Build.VERSION.SDK_INT <= 23) {
                    imageUri = Uri.fromFile(imageFile);
                } else {
                    imageUri = FileProvider.getUriForFile(this, "com.wipro.store.provider", imageFile);
                }
                int REQUEST_CODE;
                // Both branches attach the output Uri only below API 30; at 30 and above the
                // camera returns a thumbnail in the "data" extra instead, which saveImageToGallery
                // stores. Only the request code differs, 18 for Samsung devices and 19 otherwise.
                if (manufacturer.equalsIgnoreCase("samsung")) {
                    if (Build.VERSION.SDK_INT < 30)
                        dayStartDataCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    REQUEST_CODE = 18;

                } else {
                    if (Build.VERSION.SDK_INT < 30)
                        dayStartDataCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    REQUEST_CODE = 19;
                }
                startActivityForResult(dayStartDataCaptureIntent, REQUEST_CODE);
            }
        }
    }

    /**
     * Stops fused updates while the screen is paused, but only on a connected client, since
     * removing updates needs a connection.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (apiClient != null && apiClient.isConnected()) {
            if (apiClient != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
        }
    }

    /**
     * Each start builds a new Play services client and location request; createLocationRequest
     * must run before createSettingsRequest, which reads locationRequest.
     */
    @Override
    protected void onStart() {

        super.onStart();
        if (checkPlayServices()) {
            buildApiClient();
        }
        createLocationRequest();
        createSettingsRequest();
        if (apiClient != null) {
            apiClient.connect();
            checkLocationSettings();
            // connect() is asynchronous, so right after it the client is usually not yet
            // connected; updates are then requested from onResult once the settings check
            // succeeds.
            if (apiClient.isConnected()) {
                requestLocationUpdates();
            }
        }
        // A new receiver is made on every start, but it is registered only in the GPS-on branch
        // below.
        locationReceiver = new LocationReceiver();
        if (com.mapbox.mapboxsdk.f.hasLocationPermission(this) && !isGpsEnabled()) {
            openLocationSettings();
        }
        // With GPS off the settings screen opens and no receiver or service is started; with GPS
        // on the progress bar shows until LocationReceiver gets a broadcast.
        if (!isGpsEnabled()) {
            openLocationSettings();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            if (checkPlayServices()) {
                LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("LOCATION_ACTION"));
            }
            // From Marshmallow the service starts only when both coarse and fine location are
            // granted; on older versions it starts unconditionally.
            if (AppPreferences.isAtLeastMarshmallow()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(this, NewLocationService.class));
                }
            } else {
                startService(new Intent(this, NewLocationService.class));
            }

        }

    }

    /**
     * Used on API 30 and above: inserts a MediaStore image row, shows the camera thumbnail,
     * records the row's _ID in photoPath and writes the bitmap as JPEG at quality 95.
     */
    private void saveImageToGallery(Intent data) {
        String folderName = "dayStartImage";
        // The name is "dayStartImage" plus DateUtils.getTimestamp() plus ".jpg", stored under
        // Pictures/dayStartImage.
        String fileNameWithExtn = folderName + DateUtils.getTimestamp() + ".jpg";
        String path = Environment.DIRECTORY_PICTURES + File.separator + folderName;
        Bitmap imagebitmap = (Bitmap) data.getExtras().get("data");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileNameWithExtn);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, path);

        ContentResolver resolver = getContentResolver();
        Uri uri = null;

        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            imageView = findViewById(R.id.imageview);
            imageView.setImageBitmap(imagebitmap);
            // The preview is set before this check, so the thumbnail shows even when the
            // MediaStore insert returned null.
            if (uri == null)
                throw new IOException("Failed to create new MediaStore record.");
            try (OutputStream stream = resolver.openOutputStream(uri)) {
                if (stream == null)
                    throw new IOException("Failed to open output stream.");
                Uri URLRequest = null;
                if (Build.VERSION.SDK_INT >= 29) {
                    URLRequest = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                } else {
                    URLRequest = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }

                // The query matches display names equal to this file's name.
                // photoPath ends up as the _ID of the last row the cursor returns.
                String selection = MediaStore.Images.Media.DISPLAY_NAME + " = ?";

                String[] selectionArgs = new String[]{
                        fileNameWithExtn + ""
                };
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME
                };
                // When the cursor returns no rows photoPath keeps its earlier value; with several
                // rows the last _ID wins.
                Cursor cursor = getApplicationContext().getContentResolver().query(URLRequest,
                        projection, selection, selectionArgs, null);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Log.e("ID : ", id + "");
                    DayStartCaptureImage.photoPath = String.valueOf(id);
                }
                cursor.close();
                // compress returns false when it can't write, and that is turned into an
                // IOException so the catch below removes the row.
                if (Objects.requireNonNull(imagebitmap).compress(Bitmap.CompressFormat.JPEG, 95, stream) == false) {
                    throw new IOException("Failed to save bitmap.");
                }
            }
        } catch (IOException e) {
            // Deleting the just-inserted row on any IOException keeps an empty image entry out of
            // MediaStore.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the image shrink in doInBackground and the database save in onPostExecute on the main
     * thread, so the row is always written after the file is rewritten.
     */
    private class SaveTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Only below API 30, where photoPath is a real file path; at 30 and above nothing is
            // done in the background.
            if (Build.VERSION.SDK_INT < 30) {
                int targetW = imageView.getWidth();
                int targetH = imageView.getHeight();
                // Get the dimensions of the bitmap
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoPath, bmOptions);
                int photoW = bmOptions.outWidth;
                int photoH = bmOptions.outHeight;
                // Determine how much to scale down the image
                int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
                bmOptions.inJustDecodeBounds = false;
                // The shift doubles the factor: a 4000x3000 photo in a 1000x750 view gives min(4,
                // 4) = 4, so inSampleSize becomes 8.
                bmOptions.inSampleSize = scaleFactor << 1;
                bmOptions.inPurgeable = true;
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                Log.e("", " height  " + bitmap.getHeight() + " width " + bitmap.getWidth());
                double actualHeight = bitmap.getHeight();
                double actualWidth = bitmap.getWidth();
                // Scale to a width of 512 px, keeping the aspect ratio
                bitmap = Bitmap.createScaledBitmap(bitmap, 512, (int) (512 / actualWidth * actualHeight), true);
                FileOutputStream fos = null;
                try {
                    // Opening the stream on photoPath overwrites the original photo with the
                    // smaller copy.
                    fos = new FileOutputStream(photoPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Writes the 512-px-wide bitmap as JPEG at quality 20, so the stored file is far
                // smaller than the camera output.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);
                bitmap.recycle();
                int width = bitmap.getWidth();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // setResult(1) tells the caller the day started; finish() runs on success and on
            // failure, so a failed save closes the screen after its toast.
            boolean status = saveDayStart();
            if (!status) {
                showToast("Day Start process failed, please try again...");
            } else {
                setResult(1);
            }
            finish();
        }

    }

    /**
     * Makes the folder under the external storage root if needed (mkdir creates one level only),
     * names the file by System.currentTimeMillis() and sets photoPath to its absolute path.
     */
    private File createImageFile() throws IOException {

        String timeStamp = "" + System.currentTimeMillis();
        File file;
        String environment = Environment.getExternalStorageDirectory() + "/wipro_day_start_images";
        File destination = new File(environment);
        if (!destination.exists()) {
            destination.mkdir();
        }
        file = new File(environment + "/" + timeStamp + ".jpg");
        photoPath = file.getAbsolutePath();
        Log.e("CaptureImage", "photo path = " + photoPath);
        return file;

    }

    /**
     * Opens the system location settings screen and asks the user to switch location on; it does
     * not wait for the result.
     */
    private void openLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Toast.makeText(this, "Please turn ON Location", Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks only the GPS provider; a missing LocationManager or an exception both give false,
     * which leads callers to open location settings.
     */
    private boolean isGpsEnabled() {
        LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        if (service != null) {
            try {
                enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return enabled;
    }

    /**
     * Used below API 30 after capture: decodes the file at photoPath, scales it to width 512 with
     * the same ratio and shows it; a missing file leaves the preview empty.
     */
    private void resizeCapturedImage() {
        File imgFile = new File(photoPath);
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            double actualHeight = myBitmap.getHeight();
            double actualWidth = myBitmap.getWidth();
            // Scale to a width of 512 px, keeping the aspect ratio
            myBitmap = Bitmap.createScaledBitmap(myBitmap, 512, (int) (512 / actualWidth * actualHeight), true);
            imageView = (ImageView) findViewById(R.id.imageview);
            imageView.setImageBitmap(myBitmap);
        }
    }

    /**
     * Requests fused updates into onLocationChanged only on a connected client with both fine and
     * coarse location granted; otherwise it does nothing.
     */
    private void requestLocationUpdates() {
        if (apiClient != null && apiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderApi fusedLocationApi = LocationServices.FusedLocationApi;


                fusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            }
        }
    }

    /**
     * Replaces apiClient with a new client each time it is called, registering this activity for
     * connection callbacks and adding the location API.
     */
    protected synchronized void buildApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
        builder.addApi(LocationServices.API);
        apiClient = builder.build();
    }

    /**
     * Reconnects the same client after a suspension; the connection callbacks then fire again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    /**
     * Seeds lastLocation with the last known fix once connected, so saveDayStart has a fix even
     * before the first update arrives.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Handles the outcome of checkLocationSettings: satisfied settings start updates, and a
     * fixable problem shows the system dialog whose result comes back to onActivityResult with
     * request code 1.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {

            case
                    LocationSettingsStatusCodes.SUCCESS:
                Log.i("CaptureImage", "All location settings are satisfied.");
                requestLocationUpdates();
                break;

            case
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i("CaptureImage", "Location settings are not satisfied. Show the user a dialog to" + "upgrade location settings ");
                try {
                    status.startResolutionForResult(this, 1);
                } catch (IntentSender.SendIntentException e) {
                    Log.i("CaptureImage", "PendingIntent unable to execute request.");
                }
                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i("CaptureImage", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }

    }

    /**
     * Builds the settings check from the current locationRequest, so createLocationRequest must
     * have run first.
     */
    protected void createSettingsRequest() {
        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        settingsBuilder.addLocationRequest(locationRequest);
        settingsBuilder.setAlwaysShow(true);
        settingsRequest = settingsBuilder.build();
    }

    /**
     * The check is asynchronous; its answer arrives in onResult.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> settingsResult = LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest);
        settingsResult.setResultCallback(this);
    }

    /**
     * Updates come about every 2000 ms, no faster than every 100 ms, batched for at most 2000 ms,
     * and the request stops after 100 updates.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(100);
        locationRequest.setNumUpdates(100);
        locationRequest.setFastestInterval(100);
        locationRequest.setInterval(2000);
        locationRequest.setMaxWaitTime(2000);
    }

    /**
     * Request code 1 is the location settings dialog, while 18 and 19 are the camera; a non-OK
     * camera result on 18, or a cancel on 1 or 19, closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("CaptureImage", "request code " + requestCode + " result code " + resultCode);
        switch (requestCode) {
            // An OK from the settings dialog carries no image, so the Bitmap check skips saving;
            // the flow still falls through to the resize below.
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (Build.VERSION.SDK_INT >= 30 && data != null && data.getExtras() != null
                                && data.getExtras().get("data") instanceof Bitmap)
                            saveImageToGallery(data);
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        return;
                    default:
                        return;
                }
                break;
            // On the Samsung path every result other than OK finishes the screen, including codes
            // other than RESULT_CANCELED.
            case 18:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (Build.VERSION.SDK_INT >= 30)
                            saveImageToGallery(data);
                        break;
                    default:
                        finish();
                        return;
                }
                break;
            case 19:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (Build.VERSION.SDK_INT >= 30)
                            saveImageToGallery(data);
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        return;
                    default:
                        return;
                }
                break;
            default:
                return;
        }
        // Below R, which is API 30, the preview comes from the file; at 30 and above
        // saveImageToGallery has already set it.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R)
            resizeCapturedImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver made in onStart; LocalBroadcastManager ignores a receiver that
        // is not registered, so an earlier self-unregister in onReceive causes no error.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
    }

    /**
     * Keeps only the newest fused fix; saveDayStart reads it when saving.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.lastLocation = location;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Builds a new client and settings check each time the screen resumes, as onStart does, and
     * sends the user to location settings when location permission is held but GPS is off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkPlayServices()) {
            buildApiClient();

        }
        createLocationRequest();
        createSettingsRequest();
        if (apiClient != null) {
            apiClient.connect();
        }
        if (apiClient != null) {
            checkLocationSettings();
        }
        // Usually false right after connect(), so updates normally start from onResult instead.
        if (apiClient != null && apiClient.isConnected()) {
            requestLocationUpdates();
        }
        if (com.mapbox.mapboxsdk.f.hasLocationPermission(this) && !isGpsEnabled()) {
            openLocationSettings();
        }
        Log.i("CaptureImage", "onResume: " + this);

    }

    /**
     * Disconnects a connected client so it stays off while the screen is not visible; onStart
     * builds and connects a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }
}
