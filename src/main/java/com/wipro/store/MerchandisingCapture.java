/*
 * Lets a user photograph merchandising for a store and record the photo as a survey answer.
 * onCreate creates a target file with createImageFile, which also stores its path in imagePath,
 * and launches the camera only on a fresh start. onActivityResult then either writes the image
 * into MediaStore (Android R and later) or shows a 512-pixel-wide preview. onResume wires the
 * take_photo button and fills the type spinner. The button's onClick checks the file and the
 * spinner choice and calls saveAnswer to insert a SurveyAnswers row, while imagePath survives
 * recreation through onSaveInstanceState and onRestoreInstanceState.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.wipro.store.dao.SurveyStore;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.ImageType;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.jacksonEntities.SurveyAnswers;
import com.wipro.store.jacksonEntities.SurveyResponse;
import com.wipro.store.jacksonEntities.SurveyResponseDetails;
import com.wipro.store.utilites.DateUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class MerchandisingCapture extends Activity implements View.OnClickListener{

	private ImageView imageView;
	/**
	 * The file path from createImageFile, which the camera writes; onClick saves it.
	 */
	String imagePath;
	/**
	 * Assigned in onResume; the selected view's tag holds the question id, and a tag of "0" is
	 * treated by onClick as no reason chosen.
	 */
	Spinner typeSpinner;
	/**
	 * Read from the STORE_INFO intent extra; saveAnswer reads its postal code, so it must be
	 * present before a save.
	 */
	private StoreInfo storeInfo;
	private SfaDatabaseHelper dbHelper;

	/**
	 * Fetched lazily by loadLoaders; saveAnswer itself writes through the raw SQLite database, not
	 * through these DAOs.
	 */
	private RuntimeExceptionDao<SurveyResponse, String> surveyResponseLoader;
	private RuntimeExceptionDao<SurveyResponseDetails, String> surveyDetailsLoader;
	private RuntimeExceptionDao<SurveyAnswers, Long> surveyAnswerLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchandising_layout);
		dbHelper = SfaDatabaseHelper.getInstance(this);
		if(getIntent()!=null)
			storeInfo=getIntent().getParcelableExtra("STORE_INFO");


		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A non-null savedInstanceState means the activity is being recreated, for example while
		// the camera runs, so skipping the launch here prevents a second capture; the launch also
		// needs an installed app that handles the capture intent.
		if (savedInstanceState == null && takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				// Error occurred while creating the File

				Log.e("CaptureImage", "ImageFileName", ex);
			}
			// Continue only if the File was successfully created
			String manufacturer = Build.MANUFACTURER;
			if (photoFile != null) {

				Uri photoURI;

				// Up to API level M a file Uri is passed directly; later versions need a content
				// Uri from the FileProvider with this authority, because handing a file Uri to
				// another app fails there.
				if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {

					photoURI = Uri.fromFile(photoFile);
				} else {

					photoURI = FileProvider.getUriForFile(this, "com.wipro.store.provider",
							photoFile);
				}
				// Both branches attach the same output Uri and differ only in request code, and
				// onActivityResult handles 18 and 19 identically.
				if (manufacturer.equalsIgnoreCase("samsung")) {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
					startActivityForResult(takePictureIntent, 18);

				} else {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
					startActivityForResult(takePictureIntent, 19);

				}
			}
		}
	}

	/**
	 * Inserts a new MediaStore image record under Pictures/wipro_merchandising_images and writes
	 * the JPEG into it. RELATIVE_PATH needs API 29 or later, and the only callers reach here on
	 * API R and later. An IOException during writing deletes the inserted record so no empty entry
	 * remains.
	 */
	private void saveToGallery(Intent data) {

			String displayName = "merchandising" + DateUtils.getTimestamp() + ".jpg";
			String imageDisplayPath = Environment.DIRECTORY_PICTURES + File.separator + "wipro_merchandising_images";
			// Reads the thumbnail bitmap from the result extras when present; otherwise decodes
			// the file the camera wrote to imagePath.
			Bitmap finalBitmap = (data != null && data.getExtras() != null && data.getExtras().get("data") != null)
					? (Bitmap) data.getExtras().get("data") : BitmapFactory.decodeFile(imagePath);

			ContentResolver resolver = getContentResolver();
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, imageDisplayPath);

			Uri imageUri = null;
			try {
				imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				// The preview is set before the null check, so it appears even when the MediaStore
				// insert fails.
				imageView = (ImageView) findViewById(R.id.imageview);
				imageView.setImageBitmap(finalBitmap);
				if (imageUri == null) {
					throw new IOException("Failed to create new MediaStore record.");
				}

				try (OutputStream fos = resolver.openOutputStream(imageUri)) {
					if (fos == null) {
						throw new IOException("Failed to open output stream.");
					}

					Uri collection = null;
					 if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					 	collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
					 } else {
					 	collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					 }

					String[] projection = new String[]{
							MediaStore.Images.ImageColumns._ID,
							MediaStore.Images.ImageColumns.DISPLAY_NAME,
					};
					// Matches rows whose display name sorts at or after the new name; the loop
					// below only logs each matching id.
					String selection = MediaStore.Images.ImageColumns.DISPLAY_NAME + " >= ?";
					String[] selectionArgs = new String[]{"" + displayName};

					Cursor cursor = getApplicationContext().getContentResolver().query(
							collection,
							projection,
							selection,
							selectionArgs,
							null
					);

					while (cursor.moveToNext()) {
						long id = cursor.getLong(
								cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
						);
						Log.e("ID : ", "" + id);
					}

					// Compress and save the bitmap to the output stream
					if (!Objects.requireNonNull(finalBitmap).compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
						throw new IOException("Failed to save bitmap.");
					}
				}catch (IOException e) {
					// Deletes the half-written record when opening the stream, writing or
					// compressing fails.
					if (imageUri != null) {
						resolver.delete(imageUri, null, null);
					}
				}
			} catch (IOException e) {
				// Catches the failed-insert IOException thrown above, where imageUri is null and
				// nothing is deleted.
				if (imageUri != null) {
					resolver.delete(imageUri, null, null);
				}
			}
	}



	/**
	 * Inserts one SurveyAnswers row for the photo at path and returns true when SQLite gives back
	 * a row id above zero, since insert returns -1 on failure. The selected view's tag is used as
	 * the question id. The surveyTypeId of the IMAGE question with that id becomes surveyType,
	 * which stays empty when no row matches.
	 */
	private boolean saveAnswer(String path) {

		String selectedTypeId = (typeSpinner.getSelectedView().getTag() != null)? typeSpinner.getSelectedView().getTag().toString(): "";
		String questionTypeId = "";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select surveyTypeId from surveyquestions "
				+ " where type = 'IMAGE' and id = ?  ", new String[]{selectedTypeId});
		if (cursor.moveToFirst()) {
			questionTypeId = cursor.getInt(0)+"";
		}

		this.loadLoaders();

		ContentValues ans = new ContentValues();
		ans.put("surveyCode","MERCHANDISING_IMAGE");
		ans.put("salesRepCode",storeInfo.getPostalCode());
		ans.put("surveyType",questionTypeId);
		ans.put("selectedChoice","");
		ans.put("image", path);
		ans.put("UploadFlag", "N");

		// Local time formatted as year-month-day, a literal T, then hour:minute:second, using
		// English locale digits.
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
		ans.put("timeStamp", timeStamp);
		// Latitude and longitude are stored as zero; no location is read in this class.
		ans.put("latitude",0.0);
		ans.put("longitude",0.0);



		long lStatus = db.insert("SurveyAnswers", null, ans);

		return (lStatus > 0);
	}

	// create a File object for the output file
	private File createImageFile() throws IOException {

		// The name is the current epoch milliseconds, so two captures within the same millisecond
		// would reuse a file. Setting imagePath here is what onClick, showScaledPreview and the
		// save-state callbacks later depend on.
		String photoName = System.currentTimeMillis()+"";
		String path = android.os.Environment.getExternalStorageDirectory()+"/wipro_merchandise_images";
		File photoDir = new File(path);
		if(!photoDir.exists()){
			// mkdir creates only this one level directly under the external storage root.
			photoDir.mkdir();
		}
		File photo = new File(path+"/"+photoName + ".jpg");
		imagePath = photo.getAbsolutePath();
		Log.e("CaptureImage", "photo path = "+imagePath);
		return photo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("CaptureImage", "request code " + requestCode + " result code " + resultCode);

		// Code 1 returns quietly on cancel, while 18 and 19 finish the activity on cancel. On
		// success all three save to MediaStore on API R and later, and otherwise show a scaled
		// preview of the file at imagePath.
		switch (requestCode) {
			case 1:
				if (resultCode != RESULT_OK) {
					return;
				}

				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
					saveToGallery(data);
				} else {
					showScaledPreview();
				}
				break;

			case 18:
			case 19:
				if (resultCode == RESULT_OK) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
						saveToGallery(data);
					} else {
						showScaledPreview();
					}
				} else {
					finish();
				}
				break;
		}
	}

	/**
	 * Decodes the captured file and shows it scaled to a width of 512 pixels with the aspect ratio
	 * kept; nothing happens when the file is missing.
	 */
	private void  showScaledPreview(){
		File imgFile =new  File(imagePath);
		if(imgFile.exists()){

			Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			int IMAGE_SIZE = 512;
			double bitmapHeight = bitmap.getHeight();
			double bitmapWidth = bitmap.getWidth();
			// keep the aspect ratio at a fixed width
			int height = (int) (IMAGE_SIZE / bitmapWidth * bitmapHeight);

			// Example: a 4000 x 3000 photo gives height 512 / 4000 * 3000 = 384, so the preview is
			// 512 x 384; the division runs in double, so it does not truncate to zero.
			Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, IMAGE_SIZE, height, true);


			imageView = (ImageView) findViewById(R.id.imageview);
			imageView.setImageBitmap(finalBitmap);

		}
	}


	/**
	 * Finishes the activity directly instead of calling the superclass handler.
	 */
	@Override
	public void onBackPressed(){

		this.finish();
	}

	/**
	 * Saves only when a photo path exists, its file is still on disk and the selected tag is not
	 * "0"; each failing check shows its own toast. A successful save finishes the activity and
	 * still shows the confirmation toast. Any exception, such as a selected view with no tag, is
	 * caught and printed.
	 */
	@Override
	public void onClick(View v) {
		try {
			if(imagePath!=null) {
				File imgFile = new File(imagePath);
				if (imgFile.exists()) {
					Toast toast;
					if (!((Spinner) typeSpinner).getSelectedView().getTag().toString().equalsIgnoreCase("0")) {

						boolean answerSaved = saveAnswer(imagePath);
						if (answerSaved) {
							finish();

							toast = Toast.makeText(this, "Merchandising Image Captured", Toast.LENGTH_SHORT);
						} else {
							toast = Toast.makeText(this, "Something went wrong...Please try again", Toast.LENGTH_SHORT);
						}
					} else {
						toast = Toast.makeText(this, "Please select one Reason", Toast.LENGTH_SHORT);
					}
					toast.show();
				} else {
					Toast.makeText(this, "Image got deleted, please take photo again", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "Please Take Photo to Capture Location", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Restores the path saved by onSaveInstanceState so a photo taken before recreation can still
	 * be saved; a path that is already set is kept.
	 */
	public void onRestoreInstanceState(Bundle onSaveInstanceState){
		super.onRestoreInstanceState(onSaveInstanceState);

		if(imagePath==null){
			imagePath = onSaveInstanceState.getString("ImagePath");
		}
	}
	/**
	 * Runs on every resume, finding the views again and rebuilding the spinner adapter from
	 * SurveyStore's image questions, so typeSpinner stays null until the first resume.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		Button button = (Button) findViewById(R.id.take_photo);
		imageView =(ImageView)findViewById(R.id.imageview);

		typeSpinner= (Spinner) findViewById(R.id.imageType);
		button.setOnClickListener(this);
		TextView pageTitle =(TextView ) findViewById(R.id.pageTitle);
		pageTitle.setText("Merchandising Image");

		setupImageTypeSpinner();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		Log.i("CaptureImage", "onSaveInstanceState");
		outState.putString("ImagePath", imagePath);
	}

	public void setupImageTypeSpinner() {

		ArrayList<ImageType> imageTypes;

		SurveyStore reasonsStore = new SurveyStore(this);
		imageTypes = reasonsStore.getImageQuestions();

		typeSpinner.setPrompt("Select Image Type");
		TextItemAdapter adapter = new TextItemAdapter(this,
				0, imageTypes);
		typeSpinner.setAdapter(adapter);
	}

	/**
	 * Fetches each DAO from the shared helper only while its field is null, keeping the same
	 * instances afterwards.
	 */
	public void loadLoaders() {
		if (surveyResponseLoader == null) {
			surveyResponseLoader = SfaDatabaseHelper.getSharedInstance(
					this).getSurveyResponseDao();
		}
		if (surveyDetailsLoader == null) {
			surveyDetailsLoader = SfaDatabaseHelper.getSharedInstance(
					this).getSurveyResponseDetailsDao();
		}
		if (surveyAnswerLoader == null) {
			surveyAnswerLoader = SfaDatabaseHelper.getSharedInstance(
					this).getSurveyAnswersDao();
		}
	}
}
