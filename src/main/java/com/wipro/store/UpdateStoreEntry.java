/*
 * Lets a user edit an existing retailer's name, address, phone and TIN and confirm the phone
 * number with a six-digit code sent through an HTTP gateway before saving. onCreate binds the form
 * and, for a nonzero retailerId, LoadRetailerTask fills it from the local database and records the
 * stored phone in originalPhone. Submit and verify check the number against originalPhone and
 * against other retailers' numbers, then sendOtp starts SendOtpTask and opens the code dialog. A
 * correct code writes a ValidateRetailer record, updates the retailers row through saveStore(true)
 * and sets otpFlag to "1" through markOtpVerified; the go-to-order button opens the order page
 * only when that flag is set. Shared state such as mobileNumber, otpCode, retailerCode, otpTimer
 * and imagePath lives in fields, so these steps rely on each other's earlier writes.
 */
package com.wipro.store;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.jacksonEntities.ValidateRetailer;
import com.wipro.store.dao.NewStoreLoader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateStoreEntry extends FragmentActivity {


    @Override
     public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.update_retailer );
        Intent i = getIntent();
        if(i != null) {
            storeInfo = i
                    .getParcelableExtra("STORE_INFO");
            if(storeInfo != null) {
                // StoreInfo getters are mapped as they stand: getOpeningHours supplies the
                // retailer code (the urccode used in later queries), getTimezone supplies the
                // mobile number and getPostalCode supplies the sales rep code.
                this.retailerCode = storeInfo.getOpeningHours();
                this.mobileNumber = storeInfo.getTimezone();
                this.salesRepCode = storeInfo.getPostalCode();
                if (mobileNumber != null) {
                    mobileNumber.length();
                } else {
                    Toast.makeText(getApplicationContext(), "Mobile Number is Null", Toast.LENGTH_LONG).show();
                }
            }

        }
        long extrasLong = i.getExtras().getLong("retailerId");
        this.retailerId = extrasLong;
        this.source = i.getExtras().getString( "fromAdapter");
        if ( extrasLong != 0 ) {
            new LoadRetailerTask().execute( "" );
        }

        // nameFilter is placed in this array, but the array is not applied to any field here.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = this.nameFilter;
        this.storeNameField = (EditText) findViewById( R.id.storeName );

        // The store name is shown read-only; saveStore still reads it and refuses to save when it
        // is empty.
        storeNameField.setEnabled( false );

        this.urcCodeField = (EditText) findViewById( R.id.urcCode );
        this.rtlrCtg2Field = (EditText) findViewById( R.id.rtlrCtg2 );
        this.rtlrCtg3Field = (EditText) findViewById( R.id.rtlrCtg3 );
        this.storeCatgField = (EditText) findViewById( R.id.storeCatg );
        this.villageField = (EditText) findViewById( R.id.village );
        this.districtField = (EditText) findViewById( R.id.district );
        this.addressField = (EditText) findViewById( R.id.storeAddress1 );
        this.tinField = (EditText) findViewById( R.id.storeTINo );

        TextView tv = (TextView) findViewById( R.id.pageTitle );
        tv.setText( "Edit Retailer" );

        this.phoneField = (EditText) findViewById( R.id.storePhone );
        this.distCode = AppPreferences.getDistCode(this);
        AppPreferences.getOtpMessage(this);
        submitButton = (Button) findViewById( R.id.buttonSubmiteditRet );
        callButton = (Button) findViewById( R.id.callButton );
        verifyButton = (Button) findViewById( R.id.buttonValidateOtp );
        gotoOrderButton = (Button) findViewById( R.id.gotoOrderPage);
        submitButton.setOnClickListener( this.submitListener );
        callButton.setOnClickListener( this.callListener );
        verifyButton.setOnClickListener( this.verifyListener );
        gotoOrderButton.setOnClickListener( this.gotoOrderListener );
        dbHelper = SfaDatabaseHelper.getInstance(getApplicationContext());
        if(source != null){
            gotoOrderButton.setVisibility(View.GONE);
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the "retailerMobileCount" preference, defaulting to 0 when the key is missing, and
        // logs it.
        mobileCount = pref.getInt("retailerMobileCount", 0);
        Log.v("UpdateStoreEntry", ""+mobileCount+"is");

        AppPreferences.getOtpMessage(this );

        if(retailerRepo == null ){
            retailerRepo = SfaDatabaseHelper.getSharedInstance(getApplicationContext()).getValidateRetailerDao();
        }
    }

    private View.OnClickListener callListener = new View.OnClickListener() {
        // Opens the dialer with the typed number, not a direct call, so no call permission is
        // needed. Nothing happens when the phone field is empty.
        public void onClick(View v) {
            String phone;
            if(!phoneField.getText().toString().isEmpty()) {
                phone = phoneField.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    };

    private View.OnClickListener verifyListener = new View.OnClickListener() {
        // When the connectivity check fails, shows the blocking no-network dialog and does nothing
        // else. With an address and a phone present, it sends a code when the number is unchanged
        // from originalPhone or when no retailer row holds it. Otherwise it toasts the market and
        // retailer already using the number. Length and first-digit checks are left to sendOtp.
        public void onClick( View v ) {
            Context context;
            String text;
            if (!com.mapbox.mapboxsdk.f.isNetworkAvailable(UpdateStoreEntry.this)) {
                showNoNetworkDialog();

            } else {
                if (!addressField.getText().toString().isEmpty()) {
                    // An empty phone returns silently, without a toast, unlike the missing-address
                    // case.
                    if (phoneField.getText().toString().isEmpty()) {
                        return;
                    }
                    retailerCode = storeInfo.getOpeningHours();
                    mobileNumber = phoneField.getText().toString();

                    if (mobileNumber.equals(originalPhone) || countByPhone(mobileNumber) < 1 ) {
                        sendOtp(false);
                        return;
                    }
                    else{
                        String mrktRtlrNm = getRetailerMarketAndName(mobileNumber);
                        context = getApplicationContext();
                        text = "Mobile number is already registered for " +mrktRtlrNm;
                    }


                } else {
                    context = getApplicationContext();
                    text = "Please enter address first";
                }
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();

            }

        }

    };
    /**
     * The only button finishes this activity, and the dialog can't be dismissed another way
     * because it is not cancelable.
     */
    private void showNoNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder( UpdateStoreEntry.this );
        builder.setTitle( "No Network Connection" );
        builder.setMessage("Please turn on Mobile Internet or Wi-Fi.").setCancelable( false ).setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int id ) {

                UpdateStoreEntry.this.finish();
            }
        } );


        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Calls the SMS gateway off the UI thread. It returns whether the gateway answered HTTP 200
     * and, on success, stores the code and the raw response in preferences for populateRetailer to
     * copy into the ValidateRetailer record.
     */
    class SendOtpTask extends AsyncTask<Void, Void,Object> {

       /**
        * Stays false when any exception occurs, so onPostExecute then shows the retry toast.
        */
       Boolean sent = false;

        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {

                // Despite the names, message holds the URL-encoded mobile number and phoneNo holds
                // the URL-encoded code.
                String message=  URLEncoder.encode(mobileNumber, "UTF-8");
                String phoneNo =  URLEncoder.encode(otpCode, "UTF-8");
                String approvalMessage = AppPreferences.getRetailerApprovalMessage(getApplicationContext());
                String approvalApi = AppPreferences.getRetailerApprovalApi(getApplicationContext());
                // Fill the code and the mobile number into the gateway templates
                String text2 = approvalMessage.replace("++++++",phoneNo);
                String text1= approvalApi.replace("**********",message);

                // The full request URL is the API template with the number filled in, followed by
                // the message template with the code filled in. Any spaces left in the templates
                // become %20 so that new URL accepts them.
                String reEncode = text1+text2;

                String d = reEncode;
                if(reEncode.contains(" ")){
                    d = reEncode.replace(" ", "%20");
                }

                URL obj = new URL(d);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.connect();
                InputStream is = conn.getInputStream();

                // Only a 200 status counts as sent; any other status leaves sent false without
                // throwing.
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    sent = true;

                    InputStream in = new BufferedInputStream(conn.getInputStream());

                   BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));

                    String line;
                    String response1="";
                    // Concatenates lines without separators, so a multi-line body is stored as a
                    // single line.
                    while ((line = bufferedReader.readLine()) != null) {
                        response1 += line;
                    }
                    in.close();
                    AppPreferences.setOtpResponse(UpdateStoreEntry.this, response1);

                    AppPreferences.setOtp(UpdateStoreEntry.this,otpCode);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return sent;
        }

        @Override
        protected void onPostExecute(Object result) {

            if((Boolean)result) {
                timeLeftMillis = 120000l;
                otpTimer = new UpdateStoreEntryTimer(UpdateStoreEntry.this,timeLeftMillis,1000l).start();
                Toast.makeText( UpdateStoreEntry.this, "OTP has been sent. Ask OTP to retailer for verify", 1 ).show();
            } else{
                Toast.makeText(UpdateStoreEntry.this,"Please try again some time. There is some issue",Toast.LENGTH_LONG).show();
            }
        }
    }

    private String distCode;
    /**
     * Names the photo after the current time in milliseconds inside a fixed folder on external
     * storage. The path is stored in imagePath because the camera result carries no path, and
     * onActivityResult forwards this field.
     */
    private File createImageFile() throws IOException {

        String imageFileName = "" + System.currentTimeMillis();
        String mainDirectoryName = Environment.getExternalStorageDirectory() + "/" + "wipro_validate_retailer_images";
        File mainDirectory = new File( mainDirectoryName );

        if ( !mainDirectory.exists() ) {
            mainDirectory.mkdir();
        }

        File photo = new File( mainDirectoryName + "/" + imageFileName + ".jpg" );
        imagePath = photo.getAbsolutePath();
        Log.e( "Update Store Entry", "photo path = " + imagePath );

        return photo;
    }

    /**
     * Starts the camera only when some app handles the capture intent and the target file could be
     * created. API 23 and below get a plain file Uri; newer versions get a content Uri from the
     * "com.wipro.store.provider" FileProvider authority.
     */
    private void captureImage() {
        Intent takePictureIntent = new Intent( android.provider.MediaStore.ACTION_IMAGE_CAPTURE );

        if ( takePictureIntent.resolveActivity( getPackageManager() ) != null ) {
            // Create the File where the photo should go
            File photoFile = null;

            try {
                photoFile = createImageFile();
            } catch ( IOException ex ) {
                // Error occurred while creating the File
                Log.e( "Update Store Entry", "ImageFileName", ex );
            }

            String manufacturer = Build.MANUFACTURER;
            // Continue only if the File was successfully created
            if ( photoFile != null ) {
                Uri photoURI;
                if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ) {
                    photoURI = Uri.fromFile( photoFile );
                } else {
                    photoURI = FileProvider.getUriForFile( this, "com.wipro.store.provider", photoFile );
                }

                // The starting value 1 is always overwritten: Samsung devices use request code 18
                // and all others use 19. onActivityResult handles 1, 18 and 19 the same way.
                int captureImageRequestCode = 1;

                boolean samsungDevice = manufacturer.equalsIgnoreCase( "samsung" );

                if ( samsungDevice ) {
                    captureImageRequestCode = 18;
                } else {
                    captureImageRequestCode = 19;
                }

                takePictureIntent.putExtra( MediaStore.EXTRA_OUTPUT, photoURI );

                startActivityForResult( takePictureIntent, captureImageRequestCode );
            }
        }
    }
    private View.OnClickListener gotoOrderListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            String URC_CODE = "Select otpFlag,imageFlag from retailers where urccode = ?";
            Cursor head = dbHelper.getReadableDatabase().rawQuery(URC_CODE,new String[]{storeInfo.getOpeningHours()});


            if (head != null && head.moveToNext()) {
                // A null column is turned into "" so the equals check below can't throw.
                otpFlag = head.getString(0) == null ? "" : head.getString(0);
                String imageFlag = head.getString(1);
            }

            if(otpFlag.equals("1") ){
                Intent intent = new Intent(UpdateStoreEntry.this, RetailerHomePage.class);
                intent.putExtra("STORE_INFO", storeInfo);
                startActivity(intent);
            }
            else {
                Toast.makeText(getApplicationContext(), "Please verify OTP ", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Holds the last otpFlag read by the go-to-order button, starting empty so the check fails
     * until a row with "1" is read.
     */
    String otpFlag = "";

    private View.OnClickListener submitListener = new View.OnClickListener() {
        // Saves straight away, with no code, only when the number equals originalPhone and that
        // number is 10 digits long and does not start with '1'. Otherwise the number must be 10
        // digits, must not start with '1' and must not already belong to a retailer row; then a
        // code is sent when the connectivity check passes. Every failing branch sets context and
        // text for the single toast at the end.
        public void onClick( View v ) {
            Context context;
            String text;
            mobileNumber = phoneField.getText().toString();
            if (!addressField.getText().toString().isEmpty()) {

                if (mobileNumber.length() != 0) {
                    if (mobileNumber.equals(originalPhone) && originalPhone.length() == 10 && originalPhone.charAt(0) != '1') {

                        saveStore( false );
                        return;
                    }
                    else if (mobileNumber.length() != 10) {
                        context = getApplicationContext();
                        text = "Mobile number should be 10 Digits";
                    }
                    else if (mobileNumber.charAt( 0 ) != '1') {
                        // A count of 0 means no retailer row has this phone. Because the edited
                        // retailer's own row is counted too, an unchanged number reaches this
                        // point only when it failed the 10-digit rule above.
                        if (countByPhone(mobileNumber) < 1) {

                            if (!com.mapbox.mapboxsdk.f.isNetworkAvailable(UpdateStoreEntry.this)) {
                                showNoNetworkDialog();
                            } else {
                                sendOtp(false);

                            }

                            return;
                        }
                        else{
                            String mrktRtlrNm = getRetailerMarketAndName(mobileNumber);
                            context = getApplicationContext();
                            text = "Mobile number is already registered for " +mrktRtlrNm;
                        }



                    } else {
                        context = getApplicationContext();
                        text = "Please enter correct mobile number.";
                    }
                } else {
                    context = getApplicationContext();
                    text = "Please Enter Phone No";
                }
            } else {
                context = getApplicationContext();
                text = "Please Enter Address First";
            }
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText( context, text, duration );
            toast.show();
        }
    };


    /**
     * Checks the number again because the verify button reaches this method without the length
     * check. A number passes only if it is 10 characters and does not start with '1'. A new code
     * is generated on every call, including resends, so an earlier code no longer matches.
     * fromDialog true means the dialog is already open, so only the send is repeated.
     */
    private void sendOtp(boolean fromDialog  ) {
        Context context;
        Toast toast;
        String text;

        if(mobileNumber!= null){
            if( (mobileNumber.equals("") || mobileNumber.length() != 10 || mobileNumber.charAt(0) == '1') ) {

                context = this;

                text = "Retailer Mobile Number "+mobileNumber+" is not valid";
                int duration = Toast.LENGTH_LONG;
                toast = Toast.makeText(context, text, duration);
                toast.show();
                return;
            }}
        else {
            text = "Mobile Number is Empty";
            toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        // nextInt(999999) yields 0 to 999998, and %06d left-pads with zeros; for example 4821
        // becomes "004821", always six characters.
        otpCode = String.format("%06d", new SecureRandom().nextInt(999999));

        if(!fromDialog){

            new SendOtpTask().execute();
            showOtpDialog();
            // Masks digits 3 to 6 for display, for example "9876543210" becomes "98****3210".
            // String.replace masks every occurrence of those four digits, not only the one at that
            // position.
            String mobileTemp = mobileNumber.substring(2,6);
            String mobileTemp2 = mobileNumber.replace(mobileTemp,"****");
            // otpTitleView is assigned inside showOtpDialog, so this line must run after the
            // dialog is created.
            otpTitleView.setText("Please enter the Welcome Code sent on number "+mobileTemp2);

        }
        else{
            new SendOtpTask().execute();

        }
    }

    /**
     * Builds the code-entry dialog and stores its resend button, timer text and title views in
     * fields, so the countdown and sendOtp can update them later. The back button and cancelling
     * the dialog both stop otpTimer; the resend button hides itself and sends a fresh code into
     * the same dialog.
     */
    private void showOtpDialog() {

        View dialogView = LayoutInflater.from(UpdateStoreEntry.this).inflate( R.layout.dialog_otp, null);
        final Button button = (Button) dialogView.findViewById(R.id.buttonConfirm);
        Button backButton = (Button) dialogView.findViewById(R.id.back);
        final EditText editText = (EditText) dialogView.findViewById(R.id.editTextOtp);
        editText.setHint("Welcome Code");
        resendOtpButton = (Button)dialogView.findViewById( R.id.resend_otp_button);
        timerView = (TextView)dialogView.findViewById(R.id.timer);
        otpTitleView = (TextView)dialogView.findViewById(R.id.otpTitle);

        AlertDialog.Builder buildZ = new AlertDialog.Builder(UpdateStoreEntry.this);
        buildZ.setView(dialogView);

        final AlertDialog dialog = buildZ.create();
        dialog.setCancelable( true );
        dialog.show();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the field otpCode, so after a resend only the newest code is
                // accepted.
                String enteredOtp = editText.getText().toString();
                if(otpCode.equals(enteredOtp) ){
                    otpVerified = 1;

                    // Looks up an existing validation record by retailerCode, so verifying again
                    // updates that record instead of adding a second one.
                    ValidateRetailer existingRetailer = null;
                    try {
                        com.j256.ormlite.stmt.Where queryBuilder = retailerRepo.queryBuilder().where();
                        queryBuilder.eq("retailerCode",retailerCode);
                        existingRetailer = (ValidateRetailer) queryBuilder.queryForFirst();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Both branches save the retailer row with verified true, close the
                        // dialog, set otpFlag to "1" and stop the timer. An exception in any of
                        // these steps is only printed, and the remaining steps in that branch are
                        // skipped.
                        if(existingRetailer == null) {
                            existingRetailer = new ValidateRetailer();
                            populateRetailer(existingRetailer);
                            retailerRepo.create(existingRetailer);
                            Toast.makeText(UpdateStoreEntry.this, "OTP is successfully verified", Toast.LENGTH_LONG).show();
                            saveStore(true);
                            dialog.dismiss();
                            markOtpVerified();
                            otpTimer.cancel();
                        }
                        else {
                            // call setters
                            populateRetailer(existingRetailer);
                            // Sets the image to the value the record already holds, so an earlier
                            // captured image survives populateRetailer.
                            existingRetailer.setRetailerImage(existingRetailer.getRetailerImage());
                            retailerRepo.update(existingRetailer);
                            saveStore(true);
                            Toast.makeText(UpdateStoreEntry.this, "OTP is successfully verified", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            markOtpVerified();
                            otpTimer.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(UpdateStoreEntry.this, "You have entered wrong OTP", Toast.LENGTH_LONG).show();
                }

            }
        } );

        backButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if (otpTimer != null) {
                    otpTimer.cancel();
                }
                dialog.dismiss();
            }
        } );
        resendOtpButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                resendOtpButton.setVisibility(View.GONE);
                sendOtp(true);
            }
        } );

        dialog.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel( DialogInterface dialog ) {
                if (otpTimer != null) {
                    otpTimer.cancel();
                }
            }
        } );

    }

    /**
     * Fills a validation record from the current screen state. The phone is read from the field,
     * while the code and gateway response are read back from preferences, where SendOtpTask put
     * them. Status "1" and upload flag "N" are written on every call. The timestamp pattern uses
     * an abbreviated month name and milliseconds.
     */
    public void populateRetailer(ValidateRetailer existingRetailer) {
        existingRetailer.setRetailerCode(retailerCode);
        existingRetailer.setDistCode(distCode);
        existingRetailer.setSalesRepCode(salesRepCode);
        existingRetailer.setStatus("1");
        existingRetailer.setOtpNumber(phoneField.getText().toString());
        existingRetailer.setUploadFlag("N");
        existingRetailer.setOtp(AppPreferences.getOtp(UpdateStoreEntry.this));
        existingRetailer.setOtpResponse(AppPreferences.getOtpResponseText(UpdateStoreEntry.this));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
        existingRetailer.setTimestamp(sf.format(new Date()));
    }

    /**
     * Writes name, address, phone, otpNumber, TIN and upload flag "N" to the retailers row whose
     * rtrid equals retailerId. After a verification the number comes from mobileNumber, the value
     * the code was sent to; otherwise it comes from the phone field. Empty name, address or number
     * stops the save with a toast.
     */
    public void saveStore( boolean verified ) {
        String storeName = this.storeNameField.getText().toString().trim();
        this.urcCodeField.getText().toString().trim();
        String address1 = this.addressField.getText().toString().trim();
        otpNumber =  !verified ? phoneField.getText().toString() : mobileNumber ;
        String tinNo = this.tinField.getText().toString();
                this.storeCatgField = (EditText) findViewById( R.id.storeCatg );
                if ( storeName == null || storeName.isEmpty() || address1 == null || address1.isEmpty() || otpNumber == null || otpNumber.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter all the mandatory fields", Toast.LENGTH_LONG).show();
                }   else {

                        SQLiteDatabase sfaDb = SfaDatabaseHelper.getInstance(this).getWritableDatabase();
                        sfaDb.beginTransaction();

                        ContentValues values = new ContentValues();
                        values.put("rtrName", storeName);
                        values.put("rtradd1", address1);
                        values.put("rtrphoneno", otpNumber);
                        values.put("otpNumber", otpNumber);
                        values.put("tinNo", tinNo);
                        values.put("uploadFlag", "N");

                        // The transaction is marked successful only when at least one row matched.
                        // With zero matches endTransaction rolls back and no success toast is
                        // shown.
                        long updateCount = sfaDb.update("retailers", values, "rtrid = ? ", new String[]{retailerId+""});
                        boolean retailerInfoUpdated = updateCount > 0;

                        if (retailerInfoUpdated) {
                            sfaDb.setTransactionSuccessful();
                            Toast.makeText(UpdateStoreEntry.this, verified ?"Edited and Verified Successfully ": "Edited Successfully " , Toast.LENGTH_LONG).show();
                        }

                        sfaDb.endTransaction();

            }
    }
    /**
     * Rejects the whole inserted chunk, by returning "", if any character is neither a letter, a
     * digit nor a space character; returning null keeps the input as typed. For example, pasting
     * "Shop 1" is accepted, but "Shop-1" inserts nothing.
     */
    private InputFilter nameFilter = new InputFilter() {

        public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {
            for ( int i = start; i < end; i++ ) {
                if ( ( !Character.isLetterOrDigit( source.charAt( i ) ) ) & !( Character.isSpaceChar( source.charAt( i ) ) ) ) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * LIKE with no wildcard in the argument matches the whole stored number. count(*) always
     * returns one row, so the loop sets phoneMatchCount exactly once, and the field also keeps the
     * result after the call.
     */
    public int countByPhone(String otpNumber) {
        SfaDatabaseHelper dbHelper = SfaDatabaseHelper.getInstance( this );
        String query = "select count(*) from Retailers where rtrphoneno like ?";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery( query, new String[]{otpNumber} );
        if ( cursor != null ) {
            while ( cursor.moveToNext() ) {
                phoneMatchCount = cursor.getInt( 0 );
                Log.v("UpdateStoreEntry", "Count"+phoneMatchCount);
                // where count is the number of same mobile number
            }
        }
        return phoneMatchCount;
    }
    int phoneMatchCount = 0;
    /**
     * The loop keeps only the last row, so with several matches the message names just one market
     * and retailer. Each value ends in a comma, and a missing market from the left join is shown
     * as "null,".
     */
    public String getRetailerMarketAndName(String otpNumber) {
        SfaDatabaseHelper dbHelper = SfaDatabaseHelper.getInstance(this);
        String query = "select distinct m.marketName,r.rtrname from Retailers r " +
                "left join market m on m.marketId = r.mktid " +
                "where r.rtrphoneno  like ?";
        String mrktRtlrNm = "";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery( query, new String[]{otpNumber} );
        String retailerName = "";
        String marketName = "";
        if(cursor != null){
            while (cursor.moveToNext()){
                marketName = cursor.getString(0) + ",";
                retailerName = cursor.getString(1) + ",";
                Log.v("UpdateStoreEntry", "Count"+phoneMatchCount);
            }
        }

        mrktRtlrNm = "Market : " + marketName + " Retailer : "+ retailerName;
        return mrktRtlrNm;
    }
    private Button verifyButton;
    Button submitButton;
    Button callButton;
    private Button gotoOrderButton;
    private String mobileNumber;
    private String otpCode;
    private String otpNumber;
    EditText urcCodeField;
    EditText rtlrCtg2Field;
    EditText rtlrCtg3Field;
    EditText storeCatgField;
    EditText villageField;
    EditText districtField;
    EditText addressField;
    EditText phoneField;
    EditText tinField;
    EditText storeNameField;
    private StoreInfo storeInfo = new StoreInfo();
    /**
     * The phone loaded from the database, used to decide whether the number was changed and
     * therefore whether a code is needed.
     */
    private String originalPhone;
    long retailerId;
    private String retailerCode;
    private String salesRepCode;
    private SfaDatabaseHelper dbHelper;
    int otpVerified;
    int phoneLength;
    int mobileCount;
    String source;

    /**
     * Loads the retailer row on a background thread and fills the form on the UI thread.
     */
    class LoadRetailerTask extends AsyncTask<String,Void,Object> {

        protected Object doInBackground( String... params ) {

            NewStoreLoader loader = new NewStoreLoader(UpdateStoreEntry.this   );

             return loader.getRetailerById(retailerId);
        }

        /**
         * Text columns holding the literal string "null" are shown as "empty". The phone field
         * takes otpNumber when it is exactly 10 characters and otherwise the stored rtrPhone, but
         * originalPhone and mobileNumber always take rtrPhone. The urccode also replaces
         * retailerCode, which the verification lookup uses.
         */
        protected void onPostExecute( Object result ) {

            ContentValues cv = (ContentValues) result;
            String otpNumber = cv.getAsString("otpNumber");
            String retailerName = cv.getAsString("rtrName");

            if(cv.getAsString("urccode") != null) {

                    String string = cv.getAsString("urccode");
                    UpdateStoreEntry.this.urcCodeField.setText(string);

            }
            UpdateStoreEntry.this.rtlrCtg2Field.setText(cv.getAsString("retailerCategory2Name"));
            UpdateStoreEntry.this.rtlrCtg3Field.setText(cv.getAsString("retailerCategory3Name"));
            UpdateStoreEntry.this.storeNameField.setText(retailerName);
            String addressTemp = cv.getAsString("rtradd");
            UpdateStoreEntry.this.addressField.setText(addressTemp.equalsIgnoreCase("null") ? "empty" : cv.getAsString("rtradd"));
            String change = cv.getAsString("village");
            UpdateStoreEntry.this.villageField.setText(change.equalsIgnoreCase("null") ? "empty" : cv.getAsString("village"));
            String district = cv.getAsString("district");
            UpdateStoreEntry.this.districtField.setText(district.equalsIgnoreCase("null") ? "empty" : cv.getAsString("district"));

            if(!(otpNumber == null) && otpNumber.length() == 10){
                UpdateStoreEntry.this.phoneField.setText(otpNumber);
            }
            else{
                UpdateStoreEntry.this.phoneField.setText(cv.getAsString("rtrPhone"));
            }
            UpdateStoreEntry.this.tinField.setText(cv.getAsString("tinNo"));

            UpdateStoreEntry.this.storeCatgField.setText(cv.getAsString("categoryName"));
            UpdateStoreEntry.this.originalPhone = cv.getAsString("rtrPhone");
            UpdateStoreEntry.this.retailerCode = cv.getAsString("urccode");
            // If storeInfo is missing, a new one is built from the loaded retailer code and phone
            // so the urccode queries and back navigation still have values.
            if (storeInfo == null){
                storeInfo = new StoreInfo();
                storeInfo.setOpeningHours(retailerCode);
                storeInfo.setTimezone(originalPhone);
            }
            mobileNumber = originalPhone;

            if(originalPhone != null){
                phoneLength = originalPhone.length();
            }

        }


    }
    public UpdateStoreEntry( ) {
        // Before capturing a new photo, looks up the saved validation record for this retailer
        // code. If it already has an image, the user is asked to confirm recapture; otherwise the
        // camera starts directly.
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidateRetailer existingRetailer = null;
                try {
                    com.j256.ormlite.stmt.Where queryBuilder = retailerRepo.queryBuilder().where();
                    queryBuilder.eq("retailerCode",storeInfo.getOpeningHours());
                    existingRetailer = (ValidateRetailer) queryBuilder.queryForFirst();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                if (existingRetailer != null && existingRetailer.getRetailerImage() != null) {
                    confirmRecapture();
                }
                else {
                    captureImage();
                }
            }
        };
    }
    private CountDownTimer otpTimer;
    /**
     * Remaining countdown time in milliseconds, set to 120000 when a code is sent and read by
     * updateCountDownText.
     */
    long timeLeftMillis;
    TextView timerView;
    private TextView otpTitleView;
    Button resendOtpButton;
    String imagePath;

    // Shows the remaining OTP time as mm:ss
    void updateCountDownText() {
        // Integer division drops partial seconds, for example 125900 ms gives 125 s, which becomes
        // 2 minutes and 5 seconds, shown as "02:05".
        int seconds = (int) (timeLeftMillis / 1000L);
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        String timeLeftText = String.format(Locale.getDefault(), "%02d:%02d", minutes, remainingSeconds);
        timerView.setText(timeLeftText);
    }


    /**
     * Confirming starts the camera again. Choosing No only closes the dialog, and the dialog can't
     * be dismissed any other way because it is not cancelable.
     */
    private void confirmRecapture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateStoreEntry.this );
        builder.setTitle("You have already captured this retailer image");
        builder.setMessage("Do you want to capture again?").setCancelable( false ).setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int id ) {
                captureImage();
            }
        } ).setNegativeButton( "No", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int id ) {
                dialog.cancel();
            }
        } );

        AlertDialog alert = builder.create();
        alert.show();
    }
    private com.j256.ormlite.dao.RuntimeExceptionDao<ValidateRetailer, String> retailerRepo;
    @Override
    protected  void onDestroy() {
        getSupportLoaderManager().destroyLoader(0);
        getSupportLoaderManager().destroyLoader(1);
        getSupportLoaderManager().destroyLoader(2);
        getSupportLoaderManager().destroyLoader(3);
        super.onDestroy();
    }

    @Override
    protected void onStart( ) {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent data = getIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.setClass( UpdateStoreEntry.this, OutletPage.class );
        returnIntent.putExtra( "MARKET_ID",storeInfo.getRegion());
        returnIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        returnIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( returnIntent );
    }

    /**
     * Sets otpFlag to "1" on every retailers row with the current urccode, which is the flag the
     * go-to-order button checks. update returns the affected row count, which is never negative,
     * so the transaction commits even when no row matched.
     */
    public void markOtpVerified() {
            ContentValues checkIn = new ContentValues();
            checkIn.put("otpFlag", "1");

            long rowId = -1;
            SQLiteDatabase mktVisitDb = dbHelper.getWritableDatabase();

            mktVisitDb.beginTransaction();

            rowId = mktVisitDb.update("Retailers", checkIn, " urccode = ? ", new String[]{storeInfo.getOpeningHours()});
            if (rowId >= 0) {
                mktVisitDb.setTransactionSuccessful();
            }
            mktVisitDb.endTransaction();

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        Log.e( "CaptureImage", "request code " + requestCode + " result code " + resultCode );
        Intent i;

        // All three capture request codes lead to the same step: a confirmed photo is handed to
        // ValidateRetailerImage together with its file path and the store info. A cancelled
        // capture does nothing.
        switch ( requestCode ) {
            case 19:
            case 18:
                if ( resultCode == RESULT_OK ) {
                    i = new Intent( this, ValidateRetailerImage.class );
                    i.putExtra( "image", imagePath );
                    i.putExtra( "STORE_INFO", storeInfo );
                    startActivity( i );
                }

                break;
            case 1:
                if ( resultCode == RESULT_OK ) {
                    i = new Intent( this, ValidateRetailerImage.class );
                    i.putExtra( "image", imagePath );
                    i.putExtra( "STORE_INFO", storeInfo );
                    startActivity( i );
                }
                break;

        }
    }
}
