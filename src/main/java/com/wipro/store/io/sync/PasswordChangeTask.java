/*
 * Sends a password change to the web service in the background and reports the outcome with a
 * toast. The caller passes channel code, username, old password and new password. Both passwords
 * go through f.passwordHash and are posted as form fields to a URL that carries the channel code
 * and the encoded username. Only an HTTP 200 reply counts as success, which closes the calling
 * activity.
 */
package com.wipro.store.io.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mapbox.mapboxsdk.f;
import com.wipro.store.helper.AppPreferences;

import com.support.util.json.JsonSupport;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class PasswordChangeTask extends AsyncTask<String, Void, Object> {
	private ProgressDialog progressDialog;
	private Activity activity;
	/**
	 * Set only on HTTP 200; onPostExecute reads this flag, not the returned value.
	 */
	private boolean succeeded;

	public PasswordChangeTask(final Activity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Please wait, Updating Password ...");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(final String... params) {

		String[] stringParams = (String[]) params;
		String requestURL = JsonSupport.newBuilder("https://").append(AppPreferences.getDefaultIp(activity)).append(":").
				append(AppPreferences.getDefaultPort(activity)).append("/sfaweb-1.1.015/passwordChange").toString();


		try
		{
			// For example, channel "N/12" and user "ab cd" yield "/passwordChange/N-12/ab%20cd",
			// since Uri.encode turns a space into %20.
			requestURL += "/"
					+ (stringParams[0].contains("/") ? stringParams[0].replace(
					"/", "-") : stringParams[0]) + "/"
					+ Uri.encode(stringParams[1]);

			HttpParams httpParameters = new BasicHttpParams();
			// 15 * 1000 = 15000 ms, used both to connect and to wait for data.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 15*1000);
			HttpConnectionParams.setSoTimeout(httpParameters, 15*1000);

			HttpClient client = new DefaultHttpClient(httpParameters);

			HttpPost httpPost = new HttpPost(requestURL);
			List<NameValuePair> postParams = new ArrayList<NameValuePair>(2);
			// The NoSuchAlgorithmException catch below covers these f.passwordHash calls.
			postParams.add(new BasicNameValuePair("passhash", f.passwordHash(stringParams[2])));
			postParams.add(new BasicNameValuePair("newpasshash", f.passwordHash(stringParams[3])));

			httpPost.setEntity(new UrlEncodedFormEntity(postParams));
			HttpResponse response = client.execute(httpPost);
			StatusLine statusline = response.getStatusLine();
			int statusCode = statusline.getStatusCode();
			// Any other status falls through to return null, just as the caught exceptions do.
			if (statusCode == HttpStatus.SC_OK) {
				succeeded = true;
				return "DONE";
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		progressDialog.dismiss();
		if (succeeded)
		{
			Toast.makeText(
					activity,
					"Your password has been changed sucessfully. Please login with new password",
					Toast.LENGTH_LONG).show();
			// Only a success closes the calling activity; on failure it stays open so the user can
			// retry.
			activity.finish();
		}
		else
		{
			Toast.makeText(
					activity,
					"Your password can't be changed right now. Please try after some time",
					Toast.LENGTH_LONG).show();
		}
	}


}
