/*
 * Verifies a retailer through two grid cells: an OTP sent over HTTP to the store's mobile number,
 * and a camera photo handed on to ValidateRetailerImage. Tapping the OTP cell checks the network,
 * starts OtpSendTask in the background and opens the OTP dialog. On an HTTP 200 reply the task
 * saves the OTP and the gateway response in AppPreferences and starts a two-minute timer. A
 * matching entry in the dialog creates or updates the ValidateRetailer row through
 * populateRetailer. The photo cell launches the camera with a file from createImageFile, and
 * onActivityResult forwards that path together with STORE_INFO.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.wipro.store.adapter.HomeGridAdapter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.jacksonEntities.ValidateRetailer;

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

public class ValidateRetailerActivity extends Activity {

	/**
	 * Must arrive in the STORE_INFO extra, because onCreate reads it without a null check.
	 */
	private StoreInfo storeInfo;	
	private String distCode;
	private String mobileNumber;
	private String retailerCode;
	/**
	 * Written by OtpSendTask on its background thread and compared by the dialog's confirm button;
	 * each send replaces it.
	 */
	private String generatedOtp;
	private TextView otpTitleView;
	private boolean noTargets = false;
	/**
	 * Set only when the mobile number is non-null; sendOtp accepts the number only when this is
	 * exactly 10.
	 */
	int mobileLength;	
	/**
	 * Set by createImageFile before the camera starts, then read in onActivityResult to pass the
	 * photo on.
	 */
	String photoPath;
	TextView timerView;
	private com.j256.ormlite.dao.RuntimeExceptionDao<ValidateRetailer,String> retailerDao;
	/**
	 * Created anew after each successful send and cancelled when the OTP dialog is cancelled.
	 */
	private CountDownTimer countDownTimer;	
	int resendCount=0;
	Button resendOtpButton;
	/**
	 * Read by updateTimerText; OtpSendTask resets it to 120000 before each timer start.
	 */
	long remainingMillis;

	// Shows the remaining OTP time as mm:ss
	static void updateTimerText(ValidateRetailerActivity activity) {
		// Example: 95000 ms gives 95 s, which splits into 1 minute and 35 seconds and is shown as
		// 01:35.
		int totalSeconds = (int) (activity.remainingMillis / 1000);
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
		activity.timerView.setText(timeLeft);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validate_retailer);
		SfaDatabaseHelper.getInstance(this);
		if (getIntent() != null) {
			storeInfo = getIntent().getParcelableExtra("STORE_INFO");
		}
		if(retailerDao == null){
			retailerDao = SfaDatabaseHelper.getSharedInstance(this).getValidateRetailerDao();
		}

		distCode = AppPreferences.getDistCode(this);
		AppPreferences.getOtpMessage(this);
		// The store's getOpeningHours value serves as the retailer code and getTimezone as the
		// mobile number; sendOtp and the database lookups use both.
		retailerCode = storeInfo.getOpeningHours();
		mobileNumber = storeInfo.getTimezone();
		storeInfo.getPostalCode();

		// With a null number the screen still opens, mobileLength stays 0, and sendOtp later
		// reports the number as null.
		if(mobileNumber!=null){
			mobileLength = mobileNumber.length();}
		else{
			Toast.makeText(getApplicationContext(), "Mobile Number is Null", Toast.LENGTH_LONG).show();
		}
		GridView gridView = (GridView) findViewById(R.id.homegrid);
		// HomeGridAdapter fills no grid for this screen by the boolean form; its two cells are the
		// OTP (position 0) and the retailer image (position 1) that the click listener handles.
		gridView.setAdapter(new HomeGridAdapter(this, new String[]{"Validate OTP", "Retailer Image"},
				new Integer[]{R.drawable.new_store, R.drawable.icon_photos_tab}, new Class[]{null, null}));
		gridView.setOnItemClickListener(gridItemClickListener);

		TextView headerTitle = (TextView) findViewById(R.id.pageTitle);
		headerTitle.setText("Validate Retailer");	
	}

	private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

			// Positions follow the label array given to the adapter: 0 sends the OTP and 1 handles
			// the photo.
			switch(pos) {
			case 0:				
				boolean isNetwork = com.mapbox.mapboxsdk.f.isNetworkAvailable(ValidateRetailerActivity.this);
				// Without a network, the dialog's only button closes this activity.
				if(!isNetwork){
					showNoNetworkDialog();
				} else{
					sendOtp(false);
					resendCount++;
				}
				break;
			case 1:
				ValidateRetailer retailer = null;
				try {
					// Looks up a saved row for this retailer code; a query error leaves retailer
					// null and falls through to a fresh capture.
					com.j256.ormlite.stmt.Where<ValidateRetailer, String> where = retailerDao.queryBuilder().where();
					where.eq("retailerCode", storeInfo.getOpeningHours());
					retailer = where.queryForFirst();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// A stored image path leads to a confirmation dialog before the camera opens
				// again.
				if(retailer != null && retailer.getRetailerImage() != null){
					showRecaptureDialog();
				}else{
					launchCamera();
				}
				break;
			}
		}
	};

	private void launchCamera() {
		int requestCode=1;
		String manufacturer;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Nothing is launched if no app can handle image capture or if the file cannot be created.
		if(intent.resolveActivity(getPackageManager()) != null){			
			File f = null;
			try {
				f = createImageFile();
			} catch(IOException e){
				Log.e("CaptureImage", "ImageFileName", e);
			}
			manufacturer = Build.MANUFACTURER;
			if(f!=null){
				Uri uri = null;
				// API 23 and below get a plain file URI; newer versions get a content URI from the
				// app's FileProvider authority.
				if(Build.VERSION.SDK_INT <= 23){
					uri = Uri.fromFile(f);
				} else{
					uri = FileProvider.getUriForFile(ValidateRetailerActivity.this, "com.wipro.store.provider", f);
				}
				// A manufacturer string matching the literal case-insensitively gives request code
				// 18, any other gives 19; onActivityResult treats both the same way.
				if(manufacturer.equalsIgnoreCase("samsung")){
					requestCode = 18;
				} else{
					requestCode = 19;
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, requestCode);
			}
		}
	}
	
	private File createImageFile() throws IOException {
		String timeStamp = "" + System.currentTimeMillis();
		// The folder under external storage is made with mkdir when absent, and the result of
		// mkdir is not checked.
		File storageDir = new File(Environment.getExternalStorageDirectory() + "/northwind_validate_retailer_images");
		if( !storageDir.exists()){
			storageDir.mkdir();
		}
		// The name is the current millisecond count, so each capture gets a new .jpg file.
		File image = new File(storageDir+"/"+timeStamp + ".jpg");
		photoPath = image.getAbsolutePath();
		Log.e("CaptureImage","photo path = "+photoPath);
		return image;
	}
	
	private void sendOtp(boolean flag) {
		Toast toast = null;

		if (mobileNumber != null) {
			// Only a non-empty, 10-character number is used; anything else shows a toast naming
			// the number.
			if(!(mobileNumber.equals("")) && mobileLength == 10 ){
				if(!flag){
					new OtpSendTask().execute(); // sends the OTP by SMS
					// showOtpDialog has to run before the next line because it is what assigns
					// otpTitleView.
					showOtpDialog();
					// Masks the characters at indexes 2 to 5, so 9876543210 becomes 98****3210;
					// String.replace swaps every occurrence of that substring.
					otpTitleView.setText("Please enter the OTP sent on number "+ mobileNumber.replace(mobileNumber.substring(2,6), "****"));
				} else{
					// On a resend the dialog is already open, so only a new task is started.
					new OtpSendTask().execute();
				}
				return;
			}else{
					toast = Toast.makeText(this, "Retailer Mobile Number "+ mobileNumber +" is not valid", Toast.LENGTH_LONG);
			}
		} else{
			toast = Toast.makeText(getApplicationContext(), "Mobile Number is Null", Toast.LENGTH_LONG);
		}
		toast.show();
	}

	class OtpSendTask extends AsyncTask<Void, Void, Object>{

		/**
		 * Stays false unless the server answers with HTTP 200.
		 */
		Boolean success = false;

		@Override
		protected void onPreExecute(){
			
		}
		@Override
		protected Object doInBackground(Void... params) {
			String param="";
				try{				
					String sendingNumber = URLEncoder.encode(mobileNumber,"UTF-8"); 
					// nextInt(999999) yields 0 to 999998, zero-padded to six digits; for example,
					// 42 becomes 000042.
					generatedOtp = String.format("%06d", new SecureRandom().nextInt(999999));
					String orgMessage = " is your retailer validation code, please share this with Northwind Sales Rep";				
					String sendmessage = generatedOtp + orgMessage;
					// The number is URL-encoded and prefixed with 91, and the message text is
					// appended as is.
					param= "http://japi.instaalerts.zone/httpapi/QueryStringReceiver?ver=1.0&key=YOUR_API_KEY&encrpt=0&dest=91"+sendingNumber+"&send=YOUR_SENDER_ID&text="+sendmessage;
					String url=null;
					// Spaces in the message are escaped as %20 before the URL is built.
					if(param.contains(" ")){
						url=param.replace(" ", "%20");}
					URL obj = new URL(url);
					HttpURLConnection conection = (HttpURLConnection) obj.openConnection();
					conection.setDoOutput(true);
					conection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					conection.connect();
					// For an error status, getInputStream throws, so the catch runs and success
					// stays false.
					conection.getInputStream();
					int responseCode = conection.getResponseCode();
					if(responseCode==200){
						success = true;
						InputStream inputStream = new BufferedInputStream(conection.getInputStream());
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
						String inputLine = "";
						StringBuilder response = new StringBuilder();
						while ((inputLine = bufferedReader.readLine()) != null){
							response.append(inputLine);
						}
						inputStream.close();
						// Saved so that populateRetailer can store the OTP and gateway response on
						// the retailer row after confirmation.
						AppPreferences.setOtpResponse(ValidateRetailerActivity.this, response.toString());
						AppPreferences.setOtp(ValidateRetailerActivity.this, generatedOtp);	
					}	
				} catch(final Exception e){
					e.printStackTrace();
				}
			return success;
		}

		@Override
		protected void onPostExecute(Object result){
			// Runs on the UI thread; on success a new timer is built with 1-second ticks over the
			// reset remaining time.
			if((Boolean) result){
				remainingMillis = 120000; // millis for 2 minutes
				countDownTimer = new ValidateRetailerTimer(ValidateRetailerActivity.this, remainingMillis, 1000);
				countDownTimer.start();
				Toast.makeText(ValidateRetailerActivity.this, "OTP has been sent. Ask OTP to retailer for verify", Toast.LENGTH_LONG).show();
				
			} else{
				Toast.makeText(ValidateRetailerActivity.this, "Please try again some time. There is some issue", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void showRecaptureDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("You have already captured this retailer image");
		builder.setMessage("Do you want to capture again?")
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				launchCamera();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showNoNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("No Network Connection");
		builder.setMessage("Please turn on Mobile Internet or Wi-Fi.")
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {				
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showOtpDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View confirmOtpView = inflater.inflate(R.layout.dialog_otp, null);	
		Button confirmButton = (Button) confirmOtpView.findViewById(R.id.buttonConfirm);	
		final EditText otpEditText = (EditText) confirmOtpView.findViewById(R.id.editTextOtp);
		resendOtpButton = (Button) confirmOtpView.findViewById(R.id.resend_otp_button);
		timerView = (TextView) confirmOtpView.findViewById(R.id.timer);
		otpTitleView = (TextView) confirmOtpView.findViewById(R.id.otpTitle);
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		builder.setView(confirmOtpView);
		final AlertDialog otpDialog = builder.create();
		otpDialog.setCancelable(true);
		otpDialog.show();
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String otpEdit=otpEditText.getText().toString();
				// Exact string match against the most recently generated OTP, so a resend changes
				// the expected value.
				if(generatedOtp.equals(otpEdit)){
					ValidateRetailer retailer = null;
					try{												
						com.j256.ormlite.stmt.Where<ValidateRetailer, String> where = retailerDao.queryBuilder().where();
						where.eq("retailerCode", retailerCode);
						retailer = where.queryForFirst();
					} catch(SQLException e) {
						e.printStackTrace();
					}
					try {
						// Creates a row when none exists for the retailer code and otherwise
						// refreshes its fields; the dialog closes only after the database write
						// returns without an exception.
						if(retailer == null){
							ValidateRetailer newRetailer = new ValidateRetailer();
							populateRetailer(newRetailer);
							retailerDao.create(newRetailer);
							Toast.makeText(ValidateRetailerActivity.this, "OTP is successfully verified", Toast.LENGTH_LONG).show();
							otpDialog.dismiss();
						} else{
							populateRetailer(retailer);
							// populateRetailer does not set the image here, so the saved photo
							// path carries through the update.
							retailer.setRetailerImage(retailer.getRetailerImage());
							retailerDao.update(retailer);
							Toast.makeText(ValidateRetailerActivity.this, "OTP is successfully verified", Toast.LENGTH_LONG).show();
							otpDialog.dismiss();
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				else {
					Toast.makeText(ValidateRetailerActivity.this, "You have entered wrong OTP", Toast.LENGTH_LONG).show();
				}
			}
		});
		resendOtpButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				// The resend button hides after one use in this dialog, and a resend keeps the
				// current dialog open.
				resendOtpButton.setVisibility(View.GONE);
				sendOtp(true);
				resendCount++;				
			}		
		});
		otpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {			
			@Override
			public void onCancel(DialogInterface dialog) {
				// the timer only exists once an OTP was sent successfully
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
			}
		});	
	}		
	
	public void populateRetailer(ValidateRetailer retailer){
		retailer.setRetailerCode(retailerCode);
		retailer.setDistCode(distCode);
		// Every confirmed row gets status 1 and upload flag N, with the OTP values read back from
		// AppPreferences.
		retailer.setStatus("1");
		retailer.setUploadFlag("N");
		retailer.setOtp(AppPreferences.getOtp(this));
		retailer.setOtpResponse(AppPreferences.getOtpResponseText(this));
		// The pattern gives year, short month name, day and then time down to milliseconds, using
		// the default locale.
		String timeStamp = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS").format(new Date());
		retailer.setTimestamp(timeStamp);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent = null;
		Log.e("CaptureImage", "request code "+requestCode+" result code "+resultCode);
		// Cases 18 and 19 fall through to default when the result is not OK, so a cancelled
		// capture opens nothing.
		switch(requestCode){
		case 1:
			if(resultCode == RESULT_OK){
				intent = new Intent(this, ValidateRetailerImage.class);
				break;
			} else{
				return;
			}
		case 18:
		case 19:
			if(resultCode == RESULT_OK){
				intent = new Intent(this, ValidateRetailerImage.class);
				break;
			} else{
			}
		default:
			return;
		}		
		// Reached only through a break, where intent has already been set.
		intent.putExtra("image", photoPath);
		intent.putExtra("STORE_INFO", storeInfo);
		startActivity(intent);
	}

	protected void onResume(){
		super.onResume();
	}
}
