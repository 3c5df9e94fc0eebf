/*
 * Opens a PDF whose path arrives in the "videofilename" extra by handing it to an external app
 * that handles ACTION_VIEW for application/pdf, then closes itself. Depending on the release, the
 * URI is a content URI from the FileProvider authority or a plain file URI.
 */
package com.wipro.store.docs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class DocView extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();

        Bundle bundle = getIntent().getExtras();
        String filename = bundle.getString("videofilename");
        Uri path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 only the last path segment is kept, and the file is looked up in the
            // artifacts folder under public Downloads; for example /x/y/guide.pdf resolves to
            // guide.pdf in that folder.
            filename = filename.substring(filename.lastIndexOf("/") + 1);
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getPath() + "/wipro_artifacts/" + filename);
            path = FileProvider.getUriForFile(this,
                    "com.wipro.store.provider",
                    file);
        } else {
            File file = new File(filename);
            path = Uri.fromFile(file);
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                path = FileProvider.getUriForFile(this,
                                "com.wipro.store.provider",
                                file);
                }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The read grant lets the receiving viewer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try
        {
            startActivity(intent);
            // finish runs only when a viewer was found; on failure the activity stays open behind
            // the toast.
            finish();
        }
        catch(ActivityNotFoundException e)
        {
            Toast.makeText(DocView.this, "No Application Available to View PDF, install app like Adobe Reader",Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
