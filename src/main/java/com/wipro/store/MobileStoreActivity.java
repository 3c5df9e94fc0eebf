/*
 * Login screen that collects a distributor code, user name and password, validates them and starts
 * a LoginTask. The click listener checks that the inputs are present and match the allowed
 * characters, and requires a mobile number in default preferences, asking for it through
 * showMobileNumberDialog first. It then saves DistCode and UserCode, clears the SfaDatabaseHelper
 * instance and executes the task. onCreate prefills the saved codes, shows the version and may
 * block with a settings-or-exit dialog, and the options menu opens the preference, password and
 * info screens.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.io.sync.AuthTokenUserResponseHandler;
import com.wipro.store.io.sync.LoginTask;

import com.support.util.json.JsonSupport;

import java.util.List;
import java.util.regex.Pattern;

public class MobileStoreActivity extends Activity {

	/**
	 * Counts started login tasks; its value goes to LoginTask as the fourth argument and rises by
	 * one after each launch.
	 */
	private int clickCount = 0;

	private EditText usernameInput;
	private EditText passwordInput;
	private Button loginButton;
	private EditText distCodeInput;

	private Context context;
	private TextView loginText;

	private View.OnClickListener loginClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			// The user name is upper-cased, and both fields are trimmed only after the empty
			// check, so input made only of spaces passes that check.
			String distCode = distCodeInput.getText().toString();
			String userName = usernameInput.getText().toString().toUpperCase();
			String password = passwordInput.getText().toString();
			if (!(userName.length() == 0) && !(password.length() == 0)) {
				userName = userName.trim();
				password = password.trim();
				if (!com.mapbox.mapboxsdk.f.isAlphanumeric(userName)) {
					Toast.makeText(context,
							context.getString(R.string.loginIdIsAlphaNumeric),
							Toast.LENGTH_LONG).show();
					return;
				}
				if (distCode.isEmpty()) {
					Toast.makeText(context, "Distributor Code must be configured", Toast.LENGTH_LONG).show();
					return;
				}
				// With no saved mobile number, the dialog is shown and this click ends, so the
				// user must tap login again after entering the number.
				String mobile = PreferenceManager.getDefaultSharedPreferences(context).getString("mobile", "");
				if (mobile.isEmpty()) {
					showMobileNumberDialog();
					return;
				}
				if (distCode.isEmpty()) {
					Toast.makeText(context, "Distributor Code must be configured", Toast.LENGTH_LONG).show();
					return;
				}
				JsonSupport.putPreference(context,
						"DistCode",
						distCode);
				PreferenceManager.getDefaultSharedPreferences(context)
						.edit().putString("UserCode", userName)
						.commit();
				// The cached helper instance is cleared before the task runs, as onCreate and
				// onRestart also do.
				SfaDatabaseHelper.clearInstance();

				// Both codes must match the pattern in isAlphanumeric; otherwise no task starts
				// and clickCount stays the same.
				if (isAlphanumeric(distCode) && isAlphanumeric(userName)){
					new LoginTask(MobileStoreActivity.this).execute(distCode, userName, password, JsonSupport.newBuilder("").append(clickCount).toString());
					clickCount++;
				}else{
					Toast.makeText(context, "Please enter login details with no special character",
							Toast.LENGTH_LONG).show();
				}
				hideKeyboard(MobileStoreActivity.this);
			} else {
				Toast.makeText(context,
						context.getString(R.string.loginInputsRequired),
						Toast.LENGTH_LONG).show();
			}

		}

	};

	/**
	 * Accepts letters, digits, '/', '&' and spaces, and because of the star an empty string
	 * matches too; for example "AB/12" passes and "AB-12" fails.
	 */
	private boolean isAlphanumeric(String input) {
		Pattern pattern = Pattern.compile("[a-zA-Z0-9/& ]*");
		// pattern matching

		if (pattern.matcher(input).matches()) {
			return true;
		} else {
			return false;

		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		String userCode = AppPreferences.getUserCode(this);
		String distCode = AppPreferences.getDistCode(this);

		context = this;
		loginButton = (Button) findViewById(R.id.login_button);
		usernameInput = (EditText) findViewById(R.id.userentry_res);
		usernameInput.setText(userCode);
		distCodeInput = (EditText) findViewById(R.id.distcode_res);
		distCodeInput.setText(distCode);
		passwordInput = (EditText) findViewById(R.id.pwdentry_res);
		loginButton.setOnClickListener(loginClickListener);
		loginText = (TextView) findViewById(R.id.login_text);
		Typeface mFont = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueThin.ttf");
		loginText.setTypeface(mFont);
		
		TextView verTxtView = (TextView) findViewById(R.id.verText);
		verTxtView.setText(getAppVersion());
		AuthTokenUserResponseHandler responseHandler = new AuthTokenUserResponseHandler(context);
		SfaDatabaseHelper.clearInstance();
		long nusers = responseHandler.countUsers();
		// The dialog appears only when all three hold: the f check returns false, countUsers is
		// zero or less, and syncFlag is false. It can't be cancelled; Settings opens Wi-Fi
		// settings and Exit finishes the activity.
		if (!com.mapbox.mapboxsdk.f.isNetworkAvailable(context) && nusers <= 0 && !AppPreferences.syncFlag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Unable to connect");
			builder.setMessage(
					"You need a network connection. Please turn on mobile network or WiFi in settings.")
					.setCancelable(false)
					.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Intent indent = new Intent(
											Settings.ACTION_WIFI_SETTINGS);
									startActivity(indent);
									dialog.cancel();
								}
							})
					.setNegativeButton("Exit",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	/**
	 * Scans every installed package and keeps the version of the last one, in list order, whose
	 * name contains com.wipro.store. It returns null when none match, and the version label then
	 * shows nothing.
	 */
	String getAppVersion() {
		final PackageManager pm = this.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		String versionName = null;
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.versionName == null)
				continue;
			if (packageInfo.applicationInfo.packageName
					.contains("com.wipro.store"))
				versionName = JsonSupport.newBuilder("Version ").append(packageInfo.versionName).toString();
		}
		return versionName;
	}

	/**
	 * Any failure, such as no focused view in the window, is ignored and the keyboard stays as it
	 * is.
	 */
	public void hideKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * The buttons get null listeners and are rebound in onShow, because AlertDialog's own button
	 * handling dismisses on every click. This way OK keeps the dialog open until exactly 10
	 * characters are entered; only the length is checked here.
	 */
	protected void showMobileNumberDialog() {
		final LayoutInflater layInflater = LayoutInflater.from(MobileStoreActivity.this);
		final View mobileView = layInflater.inflate(R.layout.mobile_popup, null);
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MobileStoreActivity.this);
		alertDialog.setView(mobileView);

		final EditText mobileInput = mobileView.findViewById(R.id.editTextMobile);
		alertDialog.setCancelable(false)
				.setPositiveButton("OK", null)
				.setNegativeButton("Cancel", null);
		final AlertDialog dialog = alertDialog.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				Button buttonOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				buttonOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String mobileNo = mobileInput.getText().toString();
						if (mobileNo.length() == 10) {
							JsonSupport.putPreference(context, "mobile", mobileNo);
							dialog.dismiss();
						} else {
							Toast.makeText(context, "Mobile no should be 10 digits", Toast.LENGTH_LONG).show();
						}
					}
				});
				Button buttonCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				buttonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
			}
		});
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.preferencemenu,menu);
		return true;
	}
	/**
	 * Unknown items are logged and reported as handled without starting any screen.
	 */
	@Override
	  public boolean onOptionsItemSelected(MenuItem item)
	  {
	    Intent i ;
	    int id = item.getItemId();
	    if(id == R.id.preferenceItem){
	    	i = new Intent(MobileStoreActivity.this, com.wipro.store.io.sync.Settings.class);
	    }
	    else if(id == R.id.changePassword){
	    	i = new Intent(MobileStoreActivity.this, ChangePasswordActivity.class);
	    }
	    else if(id == R.id.infoItem){
	    	i = new Intent(MobileStoreActivity.this, ApplicationInfo.class);
	    }
	    else{
	    	Log.d("MobileStoreActivity", "Default");
	    	return true;			
		}

	    startActivity(i);
	    return true;
	  }
	
	 /**
	  * Clears the helper instance before the superclass restart runs.
	  */
	 @Override
	 protected void onRestart(){
	 		SfaDatabaseHelper.clearInstance();
	 	 super.onRestart();
	 }


	
}
