/*
 * Shows a bulletin image named by the "URL" intent extra and caches it on external storage.
 * onCreate takes the file name after the last slash of the URL and shows the cached file if it is
 * there. Otherwise DownloadImageTask fetches it off the main thread through downloadImage and, on
 * success, showImage decodes it into the ImageView. The progress bar stays visible until an image
 * is shown or the download fails.
 */
package com.wipro.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class BulletinImageView extends Activity{

	String imageUrl;
	ProgressBar progressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview);
		final TextView title = (TextView) findViewById(R.id.pageTitle);
		title.setText("Bulletin Image");
	
		imageUrl=getIntent().getStringExtra("URL");
		progressBar=(ProgressBar)findViewById(R.id.downloadProgress);
		progressBar.setVisibility(View.VISIBLE);
		
		// Takes everything after the last '/', so a URL ending in "/img/a.png" gives "a.png"; with
		// no slash lastIndexOf returns -1 and the whole string is used.
		int lastSlash=imageUrl.lastIndexOf('/');
		String filename=imageUrl.substring(lastSlash + 1);
		
		
		File sdDir=Environment.getExternalStorageDirectory();
		// The existence check uses the sdCardImagePath folder itself, as showImage and
		// downloadImage do.
		File file=  new File(sdDir.getAbsolutePath()
				+ getResources().getString(R.string.sdCardImagePath)
				+filename);
		
		boolean fileExists=file.exists();
		if(!fileExists){
			new DownloadImageTask().execute(imageUrl,filename);
		}else{
			showImage(filename);
		}
	
	}
	/**
	 * Rebuilds the same path as onCreate; decodeFile returns null for an unreadable file, which
	 * leaves the view with no bitmap.
	 */
	private void showImage(String filename){
		File sdDir=Environment.getExternalStorageDirectory();
		File file=  new File(sdDir.getAbsolutePath()
				+ getResources().getString(R.string.sdCardImagePath)
				+filename);
		ImageView imageView=(ImageView)findViewById(R.id.bulletinImage);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		progressBar.setVisibility(View.INVISIBLE);     
		imageView.setImageBitmap(bitmap);
		
	}
	
	public  boolean downloadImage(String urlString,String filename){
		
		
		try {
			File sdDir=Environment.getExternalStorageDirectory();
			// The resource string is joined with no separator added, so it has to start and end
			// with one for this folder and the paths built in onCreate and showImage to line up.
			File folder=  new File(sdDir.getAbsolutePath()
					+ getResources().getString(R.string.sdCardImagePath));
			if(!folder.exists()){
				folder.mkdirs();
			}
			URL url = new URL(urlString);
			
			File file = new File(folder,filename);
			long startTime = System.currentTimeMillis();
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			// Reads the whole response one byte at a time into a buffer that starts at 5000 bytes
			// and grows as needed, then writes it to the file in one call.
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();
			return true;

		} catch (IOException e) {
			
		}
		// Returns false on the IOException path.
		return false; 
	}
	private class DownloadImageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... allUrls) {
			// allUrls[0] is the URL and allUrls[1] the file name, in the order onCreate passes
			// them.
			String filename=allUrls[1];
			if(downloadImage(allUrls[0],allUrls[1])){
				return filename;
			}else{
				return "false";
			}
			
		}

		protected void onPostExecute(String filename) {
			// doInBackground returns "false" when the download fails.
			if(!filename.equalsIgnoreCase("false")){
				showImage(filename);	
			}else{
				progressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(BulletinImageView.this, "Unable to download image", Toast.LENGTH_LONG).show();
			}
			
		}
	}
}
