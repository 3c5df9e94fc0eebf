/*
 * Copies the app's database file byte for byte into the app-specific external files folder, then
 * offers that copy to a mail app through a chooser. The single static method returns false when
 * nothing was offered: the database file is absent, there is no external files folder, the copy
 * fails, or no installed app handles the send intent.
 */
package com.wipro.store.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import com.wipro.store.helper.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sends the user's database to support: copies it to the app's external files and hands it to a
 * mail app, addressed to the support e-mail stored at login.
 */
public class DatabaseSender {

    public static boolean sendDatabase(Activity activity) {
        // SfaDatabaseHelper opens the file under this name in lower case.
        File database = activity.getDatabasePath(AppPreferences.getDbFileName(activity).toLowerCase());
        // getExternalFilesDir returns null when shared storage is unavailable, so that case is
        // treated like a missing database.
        File folder = activity.getExternalFilesDir(null);
        if (!database.exists() || folder == null) {
            return false;
        }
        // The copy keeps the database's file name, so each send overwrites the previous copy,
        // because FileOutputStream truncates an existing file.
        File copy = new File(folder, database.getName());
        try (InputStream in = new FileInputStream(database); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Another app cannot open this app's file path, so the copy goes out as a content uri, and
        // the read-grant flag below lets the receiving app open it.
        Uri uri = FileProvider.getUriForFile(activity, "com.wipro.store.provider", copy);
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType("application/octet-stream");
        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{
                PreferenceManager.getDefaultSharedPreferences(activity).getString("supportemail", "")});
        mail.putExtra(Intent.EXTRA_SUBJECT, "SFA database " + database.getName());
        mail.putExtra(Intent.EXTRA_STREAM, uri);
        mail.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without a matching activity, startActivity would throw ActivityNotFoundException, so the
        // method returns false instead.
        if (mail.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(Intent.createChooser(mail, "Send DB to support"));
        return true;
    }
}
