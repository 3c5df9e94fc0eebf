/*
 * Syncs media files listed in the local ArtifactsUrl table into a wipro_artifacts folder on shared
 * storage. On Android 11 and later, each missing file is queued with the system DownloadManager
 * into the public Downloads folder. On older versions, each missing file is copied straight from
 * its URL into external storage, counted and announced to the media scanner. Files found in the
 * folder but no longer listed are then removed with deleteVideoFile, which also clears their
 * MediaStore video entry. isInsideDirectory checks each target path in both branches before a
 * download.
 */
package com.wipro.store.io.sync.handler;

import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.database.SfaDatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MultimediaWSHandler extends ServiceResponseHandler {

	
	@Override
	public int sendRequest(String baseUrl) throws IOException {
		// Holds URLs on the newer-version branch but file names on the older one; the cleanup at
		// the end compares names against it.
		List<String> urlList = new ArrayList<String>();
		int count  = 0;
		ArrayList<String> filenameArray = new ArrayList<>();
		SQLiteDatabase db = SfaDatabaseHelper
				.getInstance(context).getReadableDatabase();

		Cursor artifacts = db.rawQuery(
				"Select url, fileName from ArtifactsUrl ", null);

		 // On this branch count stays 0 because downloads are only queued, and filenameArray stays
		 // empty, so the cleanup deletes nothing.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			 while(artifacts.moveToNext()) {
				 urlList.add(artifacts.getString(0 ));
			 }
			 for(String url: urlList) {
				 String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
				 // The name is the text after the last slash, so a URL ending in "/media/a.mp4"
				 // gives "a.mp4".
				 String fileName = url.substring(url.lastIndexOf('/') + 1);

					File file = new File( directory +"/wipro_artifacts/"+fileName);
				 // Files already on disk are skipped, and a name that resolves outside
				 // wipro_artifacts, such as one containing "..", is never queued.
				 if (!file.exists() && isInsideDirectory(new File(directory, "wipro_artifacts"), file)){
					 Log.d("Environment","Environment extraData="+file.getPath());
					 DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
							 .setTitle(fileName).setDescription("Downloading")
							 .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
							 .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
							 .setDestinationUri(Uri.fromFile(file))
							 .setAllowedOverMetered(true)
							 .setAllowedOverRoaming(true);
					 DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					 manager.enqueue(request);
				 }

				 }

		 } else {
			if(artifacts.getCount() > 0 ) {
			    while (artifacts.moveToNext()) {
				   // Here the stored fileName column, not the URL, decides the local name.
				   String fileName = artifacts.getString(1);
					urlList.add(fileName);
				String dirPath = Environment.getExternalStorageDirectory()
						.getPath() + "/wipro_artifacts";

				// The listing is rebuilt for every row, so after the loop filenameArray holds the
				// folder as seen just before the last row's download.
				filenameArray = new ArrayList<>();
				File projDir = new File(dirPath);

				// Create the project directory
				if (!projDir.exists())
					projDir.mkdir();

				File[] files = projDir.listFiles();

				if (files != null && files.length > 0) {
					for (int x = 0; x < files.length; x++) {
						// Store the names in an arraylist
						filenameArray.add(files[x].getName());
					}
				}
				// A file is fetched only when its name is absent from the listing and its path
				// stays inside the folder.
				if (!filenameArray.contains(fileName)
						&& isInsideDirectory(projDir, new File(projDir, fileName))) {
					URL url = new URL(artifacts.getString(0));
					url.openConnection().connect();

					// download the file
					InputStream input = new BufferedInputStream(url.openStream(),
							8192);
					String dirPath1 = Environment.getExternalStorageDirectory()
							+ "/wipro_artifacts/" + fileName;
					OutputStream output = new FileOutputStream(dirPath1);

					byte data[] = new byte[1024];

					int count1;
					// Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
					while ((count1 = input.read(data)) != -1) {
						output.write(data, 0, count1);
					}
					output.flush();

					// Close the streams
					output.close();
					input.close();
					count++;
					// The scan broadcast asks the media scanner to index the new file.
					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.fromFile(new File(dirPath1))));
				}
			}
		}
		}

		artifacts.close();
		// remove local files that are no longer listed
		for(String name:filenameArray){
			if(!urlList.contains(name)){
				deleteVideoFile(name);
			}
		}

		return count;
	}
	
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		// The trailing separator keeps a sibling such as "wipro_artifacts2" from matching.
		// Canonical paths resolve ".." first, so "../x" is rejected.
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	public MultimediaWSHandler(Context context) {
		this.context = context;
		handlerName = "Multimedia Data";
		
		baseUrl = "";		
		url = "";
	}
	
	@Override
	protected int execute() {
		// This handler keeps no local table to count, so it reports 0.
		return 0;
	}

	/**
	 * Deletes the file, then removes the MediaStore video entry whose DATA path matches. Returns
	 * the number of entries the resolver removed, or 0 when none matches, whatever file.delete
	 * reported.
	 */
	public int deleteVideoFile(String name) {
		String dirPath = Environment.getExternalStorageDirectory()
				.getPath() + "/wipro_artifacts/"+name;

		File file = new File( dirPath );
		file.delete();

		// GETTING THE ID OF PARTICULAR FILE
		long id = 0;

		String filePath = dirPath;
		String[] projection = new String[] {
				MediaStore.MediaColumns._ID,

		};
		String selection = MediaStore.Video.Media.DATA + " = ?";
		CursorLoader cursorLoader = new CursorLoader(context,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
				selection, new String[] { filePath }, null);
		// loadInBackground is called directly, so the query runs on the calling thread.
		Cursor cursor = cursorLoader.loadInBackground();

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			id = cursor.getLong(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri uri = ContentUris.withAppendedId(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
			return context.getContentResolver().delete(uri, null, null);
		} else {
			return 0;
		}


	}

}
