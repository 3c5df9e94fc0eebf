package com.wipro.store.docs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a fixed video URL into external storage's "sfa" folder while a progress dialog shows.
 */
public class VideoDownload extends Activity {

    public ProgressDialog progressDialog;

    /**
     * Background Async Task to download file
     */
    class VideoDownloadTask extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(VideoDownload.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Downloading Video ...");
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {

            try {
                // The URL argument from execute is ignored; the address is fixed here.
                downloadFile("http://media.example/episode1.mp4");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The dialog is dismissed in onPostExecute when the task ends.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A destroyed activity (e.g. after rotation) no longer owns the dialog's window.
            if (!isDestroyed()) {
                progressDialog.dismiss();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new VideoDownloadTask().execute("");
    }

    private void downloadFile(String url) throws IOException {

        URL u = new URL(url);
        long startTime = System.currentTimeMillis();
        // The saved file name is the URL's last path segment, e.g. "episode1.mp4".
        String filename=url.substring(url.lastIndexOf("/") + 1);
        System.out.println("image download beginning: "+filename);

        //Open a connection to that URL.
        URLConnection ucon = u.openConnection();

        //this timeout affects how long it takes for the app to realize there's a connection problem
        ucon.setReadTimeout(5000);
        // Connecting may take up to 30 s, but reading fails after 5 s with no data.
        ucon.setConnectTimeout(30000);

        //Define InputStreams to read from the URLConnection.
        // uses 5KB download buffer
        InputStream is = ucon.getInputStream();
        BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);

        File file = new File(Environment.getExternalStorageDirectory() + "/sfa");

        // mkdir's result is ignored; if the folder is missing the output stream throws.
        file.mkdir();
        File outputFile = new File(file, filename);

        outputFile.createNewFile();

        //To save the downloaded file
        FileOutputStream outStream = new FileOutputStream(outputFile);
        byte[] buff = new byte[5 * 1024];

        //Read bytes (and store them) until there is nothing more to read(-1)
        int len;
        // read returns -1 only at end of stream, so partial reads are written with their real
        // length.
        while ((len = inStream.read(buff)) != -1)
        {
            outStream.write(buff,0,len);
        }

        //clean up
        outStream.flush();
        // Streams are closed only on success; an exception mid-copy leaves them open and a partial
        // file on disk.
        outStream.close();
        inStream.close();

        System.out.println("download completed in "
                + ((System.currentTimeMillis() - startTime) / 1000)
                + " sec");

    }

}
