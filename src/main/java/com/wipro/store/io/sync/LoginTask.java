/*
 * Runs a user login off the UI thread and reports the outcome to the calling activity.
 * onPreExecute shows a blocking spinner. doInBackground picks an online or offline path and builds
 * a User from one of two response handlers. It runs a fixed series of account checks, then copies
 * the user's settings into preferences and returns a status string. onPostExecute dismisses the
 * spinner and branches on that string: it may delete the local database, open another screen or
 * show a toast.
 */
package com.wipro.store.io.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.mapbox.mapboxsdk.f;
import com.wipro.store.ChangePasswordActivity;
import com.wipro.store.HomePage;
import com.wipro.store.R;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.jacksonEntities.User;

import com.support.util.json.JsonSupport;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LoginTask extends AsyncTask {
	private UserResponseHandler userHandler;
	private AuthTokenUserResponseHandler authTokenHandler;
	private ProgressDialog progressDialog;
	private Context context;
	private User user;
	/**
	 * Set only on the online path, when the device clock differs from f.a() by two minutes or
	 * more; it is tested before every account check, so it wins over them.
	 */
	private boolean timeIncorrect=false;
	/**
	 * Both URLs are static, so each new LoginTask overwrites them for all instances; the last
	 * constructed task's values are the ones used.
	 */
	private static String loginUrl="";
	private static String legacyLoginUrl="";

	public LoginTask(Activity activity)
	{
		context = activity;
		// Host and port come from string resources here, while the reachability check in
		// doInBackground builds its URL from the AppPreferences IP and port.
		loginUrl = JsonSupport.newBuilder("https://").append(activity.getString(R.string.WEB_SERVICE_DEFAULT_IP)).append(":").append(activity.getString(R.string.WEB_SERVICE_DEFAULT_PORT)).append(context.getString(R.string.WEB_SERVICE_CTX)).append("/api/login").toString();
		legacyLoginUrl = JsonSupport.newBuilder("https://").append(activity.getString(R.string.WEB_SERVICE_DEFAULT_IP)).append(":").append(activity.getString(R.string.WEB_SERVICE_DEFAULT_PORT)).append("/sfaweb-1.1.015/login").toString();
	}

	/**
	 * True when f.isNetworkAvailable returns false or the reachability check does not answer "OK";
	 * it makes the user come from authTokenHandler.verifyUser instead of userHandler's result.
	 */
	private boolean offlineMode;

	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait, Authenticating user ...");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object[] params) {

		// Expects channel code, username and password at indexes 0 to 2, and at least four
		// elements in all; Arrays.copyOf throws ArrayStoreException if any element is not a
		// String.
		String[] stringParams = java.util.Arrays.copyOf(params, params.length, String[].class);
		String result =  "Login Failed";

		stringParams[3].equals("0");

		// Fresh handlers are made on each run with the application context; authTokenHandler
		// carries the token, while userHandler carries the user profile and the failure flag read
		// after the try.
		authTokenHandler = new AuthTokenUserResponseHandler(context.getApplicationContext());
		userHandler = new UserResponseHandler(context.getApplicationContext());
		if (!f
				.isNetworkAvailable(context)) {

			System.out.println("No network, offline login");
			offlineMode = true;
		} else {
			try {
				String wsUrl = "https://"+AppPreferences
						.getDefaultIp(context)+":"+AppPreferences
						.getDefaultPort(context)+"/sfaweb-1.1.015/";
				// Any reply other than exactly "OK" falls back to offline login instead of
				// failing.
				String wsStatus = new WebServiceClient(context.getApplicationContext(), authTokenHandler).checkUrlConnection(wsUrl);
				if(!wsStatus.equals("OK")){
					System.out.println("offline login");
					offlineMode = true;
				}
				else {

					// device clock must be within two minutes of the reference time
					try {
						long serverTimestamp = System.currentTimeMillis();
						long clientTimeStamp = f.a();
						long timeDiff = serverTimestamp - clientTimeStamp;
						// The bounds are exclusive for a pass: a difference of 119999 ms passes,
						// while 120000 or -120000 flags the clock; an IOException from f.a()
						// leaves the flag false.
						if(timeDiff >= 120000 || timeDiff <= -120000){
							timeIncorrect = true;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.wipro.store", 0);
					String mobileVersion = pInfo.versionName;

					String dbVersion = "1.0.1";
					String deviceId = AppPreferences.getMobile(context);
					String channelCode = stringParams[0];
					// For example, "N/12" becomes "N-12" so the code fits in a single URL path
					// segment.
					if (stringParams[0].contains("/")) {
						channelCode = stringParams[0].replace("/", "-");
					}
					boolean spaceExists = false;
					for (int k = 0; k < stringParams[1].length(); k++) {
						if (Character.isWhitespace(stringParams[1].charAt(k))) {
							spaceExists = true;
							break;
						}
					}
					String encodedUsername = stringParams[1];
					// Only the ' ' character is replaced, so "ab cd" becomes "ab%20cd";
					// sendAuthRequest still gets the raw username.
					if (spaceExists) {
						encodedUsername = stringParams[1].replace(" ", "%20");
					}
					Log.e("User","here USER login task "+stringParams[1]);
					WebServiceClient wsClient = new WebServiceClient(context.getApplicationContext(), authTokenHandler);
					WebServiceClient userWsClient = new WebServiceClient(context.getApplicationContext(),
							userHandler);

					String reqUri = loginUrl;
					int sttCode = wsClient.sendAuthRequest(reqUri,channelCode,stringParams[1],stringParams[2],f.deviceId(context),mobileVersion);

					// A positive code continues; zero or a negative value returns "Auth Login
					// Failed" at once, before any handler state is checked.
					if(sttCode > 0){
						// first solve the token then send user request
						User user = authTokenHandler.verifyUser(stringParams[1],stringParams[2]);

						// The token and its type are saved before the user request; that request's
						// outcome is read back later from userHandler.getResult.
						AppPreferences.setAuthToken(context, user.getToken());
						AppPreferences.setTokenType(context, user.getToken_type());
						Log.v("UserLoginTask", "Auth token stored");
						// For example, the legacy login URL plus "/N-12/ab%20cd".
						String reqUrl = legacyLoginUrl+"/"+channelCode+"/"+encodedUsername;
						userWsClient.sendUserRequest(reqUrl,f.deviceId(context), f.passwordHash(stringParams[2]), mobileVersion,dbVersion,deviceId);
					}else {
						return "Auth Login Failed";
					}


				}
			} catch (IllegalArgumentException e) {
				// Each catch marks userHandler failed, so the code after the try takes the error
				// branch and returns the message set here. The NullPointerException catch must
				// stay ahead of the general Exception catch.
				e.printStackTrace();
				userHandler.setFailed(true);
				userHandler.setErrorMessage("Cann't login. Please make sure that you have entered correct settings");
			} catch (NullPointerException e) {
				e.printStackTrace();
				userHandler.setFailed(true);
				userHandler.setErrorMessage("Cann't login. Invalid credentials");
			} catch (Exception e) {
				e.printStackTrace();
				userHandler.setFailed(true);
				userHandler.setErrorMessage("Cann't login. Please make sure that you have entered correct settings");
			}
		}

		// ********** processing user response if web service
		// connected successfully
		if (!userHandler.isFailed()) {

			try {
				if (offlineMode) {

					String downloadChannelCode=stringParams[0];
					if(downloadChannelCode.contains("-")) {
						downloadChannelCode.replace("-", "/");
					}

					// Offline, the user comes from verifyUser with the typed credentials, and the
					// user role is stored here as well as the token.
					user = authTokenHandler.verifyUser(
							stringParams[1], stringParams[2]);
					AppPreferences.setAuthToken(context, user.getToken());
					AppPreferences.setTokenType(context, user.getToken_type());
					AppPreferences.setUserRole(context, user.getSsmType());
				} else {
					// The cast assumes the handler's result is a User. A ClassCastException, or a
					// null user reaching getToken, lands in the catch and returns "Login Failed".
					user = (User) userHandler.getResult();
					AppPreferences.setAuthToken(context, user.getToken());
					AppPreferences.setTokenType(context, user.getToken_type());
				}
			} catch (Exception e) {
				userHandler.setFailed(true);
				userHandler.setErrorMessage("Login Failed");
				result = userHandler.getErrorMessage();
				return result;
			}

			try {
				if (timeIncorrect) {
					result= "Time Incorrect";
					return result;
				}
				// The short-circuit means a null user never reaches getStatus; status 0 counts as
				// an invalid login.
				if (user == null || user.getStatus() == 0) {
					userHandler.setFailed(true);
					result= "Invalid Login";
					return result;
				}
				if (user.isWipeOutData()) {
					result= "WIPE_OUT_DB";
					return result;
				}
				Calendar expCal = Calendar.getInstance();
				String exp = user.getExpdate();
				// When the server sends no expiry date, a fixed fallback date is parsed instead.
				if (exp == null) {
					exp = "2025-12-31";
				}
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date expirationDate = formatter.parse(exp);
				expCal.setTime(expirationDate);

				Calendar currCal = Calendar.getInstance();
				currCal.setTime(new Date());

				// The parsed date is midnight at the start of the expiry day, so a license is
				// already treated as expired on its own expiry date.
				if (expCal.before(currCal)) {
					userHandler.setFailed(true);
					result= "User License has Expired";
					return result;
				}
				if(user.isChangePassword()) {
					result = "RESET_PASSWORD";
					return result;
				}
				// Bit 8 of the status flags an update: status 9 gives 9 & 8 = 8 and returns
				// UPDATE_AVAILABLE, while status 1 gives 0 and continues.
				if ((user.getStatus() & 8) == 8) {
					result = "UPDATE_AVAILABLE";
					return result;
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				// At this point result still holds its initial "Login Failed".
				e.printStackTrace();
				userHandler.setFailed(true);
				return result;
			}

			// Resets to false each completion flag at an index of SyncFlags.handlerClasses.
			for (int k = 0; k < SyncFlags.handlerClasses.length; k++) {
				SyncFlags.handlerCompleted[k] = false;
			}
			AppPreferences.setUserCode(context,
					user.getUserCode());
			JsonSupport.putPreference(context, "UserId", user.getUserId());
			String sid = JsonSupport.newBuilder("").append(user.getSurveyId()).toString();
			Log.e("survey id","Survey id "+sid);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// The key joins DistCode with '/' turned into '_' and the UserCode: DistCode "D/1" and
			// UserCode "U7" give "D_1U7SURVEY_ID". commit writes synchronously, which suits this
			// background thread.
			preferences.edit()
					.putString(preferences.getString("DistCode", "").replaceAll("/", "_")
					+ preferences.getString("UserCode", "") + "SURVEY_ID", sid).commit();
			JsonSupport.putPreference(context, "retailerImage", user.getRetailerImage());
			JsonSupport.putPreference(context, "agencyCode", user.getAgencyCode());
			JsonSupport.putPreference(context, "agencyName", user.getAgencyName());
			JsonSupport.putPreference(context, "locationDuplicate", user.getRetailerLocationDuplicate());
			JsonSupport.putPreference(context, "orderValidationApi", user.getOrderValidationApi());
			AppPreferences.setUserRole(context, user.getSsmType());
			JsonSupport.putPreference(context,"autoUpload", user.getOrderUploadInterval());
			JsonSupport.putPreference(context,"orderStartTimeHour",user.getOrderStartTimeHour());
			JsonSupport.putPreference(context,"orderStartTimeMin",user.getOrderStartTimeMin());
			JsonSupport.putPreference(context,"orderEndTimeHour",user.getOrderEndTimeHour());
			JsonSupport.putPreference(context,"orderEndTimeMin",user.getOrderEndTimeMin());
			JsonSupport.putPreference(context,"orderTimeBound",user.getOrderTimeBound());
			JsonSupport.putPreference(context, "retailerApprovalApi", user.getRetailerApprovalApi());
			JsonSupport.putPreference(context, "retailerApprovalMessage", user.getRetailerApprovalOTPMessage());
			JsonSupport.putPreference(context, "distStock", user.getDistStock());
			JsonSupport.putPreference(context,"geoFencing",user.getGeoFencing());
			JsonSupport.putPreference(context,"geoFencingDistance",user.getGeoFencingDistance());
			JsonSupport.putPreference(context,"message",user.getMessage());

			result = "LOGIN_SUCCESSFUL";
		} else {
			userHandler.setFailed(true);
			// "Not Found" is matched ignoring case and is replaced by the loginInvalid string
			// resource; any other handler message is shown as it is.
			if("Not Found".equalsIgnoreCase(userHandler.getErrorMessage())){
				result = context.getString(R.string.loginInvalid);
			}  else {
				result = userHandler.getErrorMessage();
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {

		// The dialog is dismissed before any branch, so the early returns below also clear it.
		progressDialog.dismiss();
		if ("WIPE_OUT_DB".equals(result)) {
			SfaDatabaseHelper mhelper = SfaDatabaseHelper
					.getInstance(context);
			// The helper's database is opened before the file named, for example, "D1_U7_sfa.db"
			// is deleted; no message or navigation follows this branch.
			mhelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder();
			String dbname = sb.append(AppPreferences.getDistCode(context))
					.append("_").append(AppPreferences.getUserCode(context))
					.append("_").append("sfa.db").toString();

			context.deleteDatabase(dbname);
		}
		else if ("UPDATE_AVAILABLE".equals(result)) {
			Intent i = new Intent(context,SelfInstallActivity.class);
			context.startActivity(i);
		}
		else if ("LOGIN_SUCCESSFUL".equals(result)) {
			Intent i = new Intent(context,HomePage.class);
			// supportemail is stored only on a successful login, just before HomePage opens.
			JsonSupport.putPreference(context,"supportemail",user.getSupportemail());
			context.startActivity(i);
		}
		else if ("User License has Expired".equals(result))  {
			Toast.makeText(
					context,
					"Login Failed : " + result,
					Toast.LENGTH_SHORT).show();
			return;
		} else if ("RESET_PASSWORD".equals(result)) {
			Intent i = new Intent(context, ChangePasswordActivity.class);
			context.startActivity(i);
		} else if ("Time Incorrect".equals(result)) {

			// Opens the system date settings and shows a long toast over it.
			Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
			context.startActivity(intent);
			Toast.makeText(context, "Your device's time seems to be incorrect. Please correct it.", Toast.LENGTH_LONG).show();
			return;
		} else if ("Auth Login Failed".equals(result)) {
			Toast.makeText(context, "Login Failed : " + result, Toast.LENGTH_LONG).show();
			return;
		}
		else {
			Toast.makeText(
					context,
					"Login Failed : " + result,
					Toast.LENGTH_SHORT).show();
			return;
		}

	}
}
