/*
 * Takes a photo for one store and question and lets the user keep or delete it. onCreate prepares
 * Pictures/CameraImages/<storeCode>_<questionId>.jpg and starts the camera. Request code 45 writes
 * to that file; code 18, used on the manufacturer branch, gets no output target. onActivityResult
 * shows the photo, for code 18 by finding the newest image in MediaStore, and wires the save and
 * delete buttons, which both act on imagePath.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.entity.StoreInfo;

import java.io.File;
import java.io.IOException;

public class CaptureImage extends Activity{

	private Uri imageUri;
	private StoreInfo storeInfo;
	/**
	 * Starts as the prepared file path; for request code 18 onActivityResult replaces it with the
	 * newest MediaStore image path.
	 */
	String imagePath;
	String questionId;
	/**
	 * On the manufacturer branch, moves the file at imagePath into CameraImages under the store
	 * and question name, so store "S12" and question "7" give "S12_7.jpg"; other devices already
	 * wrote there. The activity finishes either way.
	 */
	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(Build.MANUFACTURER.equalsIgnoreCase("samsung")){
				File folderName = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"CameraImages");
				folderName.mkdirs();
				File imageFile = new File(imagePath);
				String filename=storeInfo.getStoreCode() + "_" + questionId + ".jpg";
				imageFile.renameTo(new File(folderName, filename));
			}
			finish();
		}
	};
	
	/**
	 * Deletes the file at imagePath and closes only when external storage is mounted; otherwise
	 * the click does nothing.
	 */
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File file = new File(imagePath);
				file.delete();
				finish();
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		   // createImageFile reads storeInfo and questionId, so both are taken from the intent
		   // before it runs.
		   this.storeInfo = (StoreInfo) getIntent().getParcelableExtra("STORE_INFO");
		   questionId =getIntent().getStringExtra("QuestionId");
		  
		   File file =null;
			try {
				file = createImageFile();
			} catch (IOException e) {
				// A failed folder creation ends the activity here, before any camera is started.
				e.printStackTrace();
				Toast toast = Toast.makeText(getApplicationContext(), "Problem while creating image file, try again or contact support",Toast.LENGTH_LONG);	
				toast.show();
				this.finish();
				return;
			}
			imageUri = Uri.fromFile(file);
		   Intent cameraIntent;
		   //Open the camera as per the manufacturer; Samsung gets no output extra
		   int code=0;
		   if(Build.MANUFACTURER.equalsIgnoreCase("samsung")){
			   cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			   code=18;
		   }else{
			   cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			   cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			   code=45;
		   }
		   // The code chosen above tells onActivityResult where to find the photo.
		   startActivityForResult(cameraIntent, code); 
	}
	
	private File createImageFile() throws IOException {     
        String filename=storeInfo.getStoreCode() + "_" + questionId + ".jpg";
        File folder= new File(android.os.Environment.getExternalStoragePublicDirectory
                (android.os.Environment.DIRECTORY_PICTURES),"CameraImages");
        if(!folder.exists()){
        	if(!folder.mkdirs()){
                throw new IOException("Cannot create " + folder);
            }
        }
        File file=new File(folder.getPath() + File.separator + filename);             
        this.imagePath=file.getAbsolutePath();
        return file;
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result layout is set only here, after the camera returns.
		setContentView(R.layout.cameraimage);
		final TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
		pageTitle.setText("Store Image");
		
		ImageView imageView =(ImageView)findViewById(R.id.cameraImage);
		 // With code 45 the camera wrote to imageUri, so the file is decoded straight from its
		 // path.
		 if(resultCode == Activity.RESULT_OK && requestCode==45){
			 Bitmap cameraCapture = BitmapFactory.decodeFile(imageUri.getPath());
			 imageView.setImageBitmap(cameraCapture);
			 
		 }else if(resultCode == Activity.RESULT_OK && requestCode==18){
			 Bitmap cameraCapture =null;
			 
			 String[] thumbColumns = { MediaStore.Images.Thumbnails._ID,
					 MediaStore.Images.Thumbnails.IMAGE_ID,
					 MediaStore.Images.Thumbnails.KIND,
					 MediaStore.Images.Thumbnails.DATA };

			 Cursor thumbCursor = getContentResolver().query(
					 MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
					 MediaStore.Images.Thumbnails.KIND + "="
					 + MediaStore.Images.Thumbnails.MINI_KIND, null,
					 MediaStore.Images.Thumbnails._ID + " DESC");

			 // Move to the latest image.
			 try {
				 if (thumbCursor.moveToFirst()) {
					 long thumbId = thumbCursor.getLong(thumbCursor
							 .getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
					 long id = thumbCursor.getLong(thumbCursor
							 .getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
					 String path = thumbCursor
							 .getString(thumbCursor
									 .getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
				 }
			 } finally {
				 thumbCursor.close();
			 }
			 String[] largeFileProjection = { MediaStore.Images.ImageColumns._ID,
					 MediaStore.Images.ImageColumns.DATA };

			 // Sorting by _ID descending puts the most recently added image first, and that image
			 // is taken as the photo just captured.
			 Cursor largeFileCursor = getContentResolver().query(
					 MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					 largeFileProjection, null, null, MediaStore.Images.ImageColumns._ID
					 + " DESC");
			 String largeImagePath=null;
			 try {
				 if (largeFileCursor.moveToFirst()) {
					 largeImagePath = largeFileCursor.getString(largeFileCursor
							 .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
				 }
			 } finally {
				 largeFileCursor.close();
			 }
			 imagePath=largeImagePath;
			 Bitmap tempBitmap = BitmapFactory.decodeFile(largeImagePath);
			 // decodeFile returns null when the path is null or not an image, for example when the
			 // media query found no rows.
			 if (tempBitmap == null) {
				 Toast toast = Toast.makeText(getApplicationContext(), "No Image Captured",Toast.LENGTH_LONG);
				 toast.show();
				 this.finish();
				 return;
			 }
			 // Shown at a sixth of each side, so a 3000 by 2400 photo becomes 500 by 400.
			 cameraCapture=Bitmap.createScaledBitmap(tempBitmap, tempBitmap.getWidth()/6, tempBitmap.getHeight()/6, true);
			 // Free the full-size bitmap
			 tempBitmap.recycle();
			 //Display image
			 imageView.setImageBitmap(cameraCapture);
			 
		 }else{
				// Reached for a cancelled capture or an unknown request code.
				Toast toast = Toast.makeText(getApplicationContext(), "No Image Captured",Toast.LENGTH_LONG);	
				toast.show();
				this.finish();
		 }
		 Button saveButton=(Button)findViewById(R.id.saveButton);
		 saveButton.setOnClickListener(saveClickListener);
		 
		 Button deleteButton=(Button)findViewById(R.id.deleteButton);
		 deleteButton.setOnClickListener(deleteClickListener);
	}
	
}
