/*
 * Collects a new retailer's details and confirms the mobile number with a one-time code before
 * storing it. Loaders 0, 1 and 3 fill the level, category and market spinners at start, and loader
 * 2 fills the classes each time a category is picked, filtered by that category's ID. Submit
 * checks the fields, makes the code and sends it by SMS in a background task while the code dialog
 * opens; a successful send starts a two-minute countdown. Entering the matching code closes the
 * dialog, saves the retailer and finishes the screen.
 */
package com.wipro.store;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.wipro.store.adapter.ContentValuesAdapter;
import com.wipro.store.dao.NewStoreLoader;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.jacksonEntities.NewRetailer;
import com.wipro.store.utilites.GPSTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Form for a new retailer: category level, category, class and market from NewStoreLoader's
 * lists, name, address and mobile number, and the device location. The mobile number is confirmed
 * by OTP like an edited retailer's; the retailer is then stored as a NewRetailer row pending upload
 * and as a Retailers row through NewStoreLoader.saveNewRetailer.
 */
public class NewStoreEntry extends FragmentActivity implements LoaderManager.LoaderCallbacks<ContentValues[]> {

    /**
     * Milliseconds left before the code may be sent again; set to 120000 after each successful
     * send.
     */
    long timeLeft;
    /**
     * Timer text of the most recently opened code dialog; showOtpDialog reassigns it each time.
     */
    TextView timerView;
    /**
     * Resend button of the most recently opened code dialog; hidden as soon as it is pressed.
     */
    View doneView;
    /**
     * The index equals the loader id, so onLoadFinished picks the spinner with loader.getId() and
     * any loader id above 3 would fall outside the array.
     */
    private Spinner[] spinners = new Spinner[4];
    private EditText nameField;
    private EditText addressField;
    private EditText phoneField;
    /**
     * Six-digit code of the latest submit; a resend reuses it and the next submit replaces it.
     */
    private String otpCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_store_entry);
        ((TextView) findViewById(R.id.pageTitle)).setText("New Retailer");
        // One spinner per loader id: 0 category level, 1 category, 2 class, 3 market.
        spinners[0] = (Spinner) findViewById(R.id.ctgLevel);
        spinners[1] = (Spinner) findViewById(R.id.category);
        spinners[2] = (Spinner) findViewById(R.id.valueClass);
        spinners[3] = (Spinner) findViewById(R.id.market);
        nameField = (EditText) findViewById(R.id.storeName);
        addressField = (EditText) findViewById(R.id.storeAddress1);
        phoneField = (EditText) findViewById(R.id.storePhone);
        ((Button) findViewById(R.id.buttonSubmitNewRet)).setOnClickListener(submitListener);
        // The classes depend on the chosen category, so they are reloaded for each choice.
        spinners[1].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // restartLoader builds a new loader through onCreateLoader, so the filter is read
                // from the newly chosen category; initLoader would hand back the existing loader
                // with its old filter.
                getSupportLoaderManager().restartLoader(2, null, NewStoreEntry.this).forceLoad();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Loader 2, the classes, is not started here; it waits for a category choice.
        getSupportLoaderManager().initLoader(0, null, this).forceLoad();
        getSupportLoaderManager().initLoader(1, null, this).forceLoad();
        getSupportLoaderManager().initLoader(3, null, this).forceLoad();
    }

    @Override
    public Loader<ContentValues[]> onCreateLoader(int id, Bundle args) {
        NewStoreLoader loader = new NewStoreLoader(this);
        // Only the class loader is filtered, by spinner 1's chosen ID; ids 0, 1 and 3 get a loader
        // with no filter set.
        if (id == 2) {
            loader.setFilterId(selectedId(1));
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ContentValues[]> loader, ContentValues[] values) {
        // A null result leaves the spinner's current adapter in place.
        if (values != null) {
            spinners[loader.getId()].setAdapter(new ContentValuesAdapter(this, 0, values));
        }
    }

    @Override
    public void onLoaderReset(Loader<ContentValues[]> loader) {
    }

    /** The ID of the spinner's chosen row; "0" is the placeholder row or nothing chosen. */
    private String selectedId(int spinner) {
        Object item = spinners[spinner].getSelectedItem();
        return item == null ? "0" : ((ContentValues) item).getAsString("ID");
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        public void onClick(View v) {
            String phone = phoneField.getText().toString().trim();
            String text = null;
            // The checks run in order and only the first failure's message is shown: empty name or
            // address or any spinner on ID "0", then the mobile number, then the network. For
            // example "98765" fails for length and "1234567890" fails because it begins with '1'.
            if (nameField.getText().toString().trim().isEmpty() || addressField.getText().toString().trim().isEmpty()
                    || "0".equals(selectedId(0)) || "0".equals(selectedId(1)) || "0".equals(selectedId(2))
                    || "0".equals(selectedId(3))) {
                text = "Please enter all the mandatory fields";
            } else if (phone.length() != 10 || phone.charAt(0) == '1') {
                text = "Please enter correct mobile number.";
            } else if (!com.mapbox.mapboxsdk.f.isNetworkAvailable(NewStoreEntry.this)) {
                text = "Please turn on Mobile Internet or Wi-Fi.";
            }
            if (text != null) {
                Toast.makeText(NewStoreEntry.this, text, Toast.LENGTH_LONG).show();
                return;
            }
            // nextInt(999999) gives 0 to 999998, padded to six digits, so 4217 becomes "004217".
            otpCode = String.format("%06d", new SecureRandom().nextInt(999999));
            // The send runs in the background and the dialog opens straight away, without waiting
            // for the send's result.
            new NewStoreEntryTimer().execute(phone);
            showOtpDialog();
        }
    };

    private void showOtpDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_otp, null);
        final EditText otpField = (EditText) dialogView.findViewById(R.id.editTextOtp);
        // These fields now point at this dialog's views, which the countdown started after a
        // successful send works with.
        timerView = (TextView) dialogView.findViewById(R.id.timer);
        doneView = dialogView.findViewById(R.id.resend_otp_button);
        ((TextView) dialogView.findViewById(R.id.otpTitle)).setText("Please enter the OTP sent on number "
                + phoneField.getText().toString().trim());
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialogView.findViewById(R.id.buttonConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The typed text must equal the code exactly; it is not trimmed.
                if (otpCode.equals(otpField.getText().toString())) {
                    dialog.dismiss();
                    // The dialog is closed before saving because saveRetailer finishes the
                    // activity.
                    saveRetailer();
                } else {
                    Toast.makeText(NewStoreEntry.this, "You have entered wrong OTP", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialogView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back only closes the dialog; the current code stays until the next submit
                // replaces it.
                dialog.dismiss();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button is hidden and the same code is sent again to the number now in the
                // field.
                doneView.setVisibility(View.GONE);
                new NewStoreEntryTimer().execute(phoneField.getText().toString().trim());
            }
        });
        dialog.show();
    }

    private void saveRetailer() {
        String phone = phoneField.getText().toString().trim();
        // MMM writes the month as text in the default locale, followed by time to the millisecond.
        String timestamp = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS").format(new Date());
        GPSTracker gps = new GPSTracker(getApplicationContext());
        NewRetailer retailer = new NewRetailer();
        retailer.setRetailerName(nameField.getText().toString().trim());
        retailer.setRtrAdd1(addressField.getText().toString().trim());
        retailer.setRtrPhoneNo(phone);
        retailer.setRtrmobno(phone);
        retailer.setCtgLevelId(selectedId(0));
        retailer.setCtgMainID(selectedId(1));
        retailer.setRtrClassId(selectedId(2));
        // Safe to parse only because submit refused a market ID of "0", the placeholder; the other
        // three IDs stay as text.
        retailer.setMktid(Integer.parseInt(selectedId(3)));
        retailer.setLatitude(gps.getLatitude());
        retailer.setLongitude(gps.getLongitude());
        // The device's own code for the retailer until the server gives it one; uploads are marked
        // by it.
        retailer.setUpRtrcode(AppPreferences.getUserCode(this) + System.currentTimeMillis());
        retailer.setTimestamp(timestamp);
        // "N" marks the row as not yet uploaded.
        retailer.setUploadFlag("N");
        // The retailer is written twice: as a NewRetailer row through the DAO, then as a Retailers
        // row through NewStoreLoader.
        SfaDatabaseHelper.getSharedInstance(this).getNewRetailerDao().create(retailer);
        new NewStoreLoader(this).saveNewRetailer(retailer);
        Toast.makeText(this, "New Retailer saved", Toast.LENGTH_LONG).show();
        // Closing the form returns to the caller once both rows are written.
        finish();
    }

    /**
     * Sends the OTP by SMS through the retailer approval gateway and, once sent, starts the
     * two-minute countdown after which the OTP can be sent again.
     */
    class NewStoreEntryTimer extends AsyncTask<String, Void, Boolean> {
        /**
         * The activity, used as the context for the preference reads and writes and for the
         * toasts.
         */
        final NewStoreEntry outer = NewStoreEntry.this;

        @Override
        protected Boolean doInBackground(String... phone) {
            try {
                // The API template's "**********" takes the mobile number, the message template's
                // "++++++" the code.
                String url = AppPreferences.getRetailerApprovalApi(outer).replace("**********", URLEncoder.encode(phone[0], "UTF-8"))
                        + AppPreferences.getRetailerApprovalMessage(outer).replace("++++++", URLEncoder.encode(otpCode, "UTF-8"));
                // URLEncoder already turns spaces in the number and code into '+', so this replace
                // only changes spaces that come from the two templates.
                HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                // Any status other than 200 counts as a failed send; nothing is stored and the
                // body is not read.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                // The gateway's reply and the sent code are stored in preferences only after a 200
                // reply has been read.
                AppPreferences.setOtpResponse(outer, response.toString());
                AppPreferences.setOtp(outer, otpCode);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            if (sent) {
                // 120000 ms is two minutes; each successful send starts a new countdown from the
                // full time.
                timeLeft = 120000L;
                // The countdown ticks once a second and receives this task.
                new NewStoreEntryCountdown(this, timeLeft, 1000L).start();
                Toast.makeText(outer, "OTP has been sent. Ask OTP to retailer for verify", Toast.LENGTH_LONG).show();
            } else {
                // On failure no countdown starts, so the user submits again to get a new code.
                Toast.makeText(outer, "Please try again some time. There is some issue", Toast.LENGTH_LONG).show();
            }
        }
    }
}
