/*
 * Shows a captured retailer photo and, when the button is pressed, records it. The
 * ValidateRetailer row for the retailer code is created or updated with the image path, the
 * matching Retailers row gets imageFlag "1", and the screen closes. The intent must carry an
 * "image" path and a "STORE_INFO" parcel. onCreate reads both before the click handler,
 * populateRetailer and updateImageFlag use the derived codes, path and database helper.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.jacksonEntities.ValidateRetailer;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ValidateRetailerImage extends Activity {
	
	private Button captureButton;

	private String salesRepCode;

	private String retailerCode;

	private StoreInfo storeInfo;

	private com.j256.ormlite.dao.RuntimeExceptionDao<ValidateRetailer, String> retailerDao;

	String imagePath;

	private ImageView imageView;

	private String distCode;

	private SfaDatabaseHelper dbHelper;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_retailer_image);		
		TextView headrTitle = (TextView) findViewById(R.id.pageTitle);
		captureButton = (Button) findViewById(R.id.buttonCaptureImageRet);
		headrTitle.setText("Validate Retailer Image");
		
		imageView = (ImageView) findViewById(R.id.imageview);

		if(retailerDao == null){
			retailerDao = SfaDatabaseHelper.getSharedInstance(getApplicationContext()).getValidateRetailerDao();
		}		

		if (getIntent() != null) {
			// The extras and the "image" entry are required. The photo is shown only if a file
			// exists at that path, but saving records the path either way.
			imagePath = (String)getIntent().getExtras().get("image");
			storeInfo = getIntent().getParcelableExtra("STORE_INFO");
			File imgFile = new File(imagePath);
			if(imgFile.exists()){
				Bitmap	bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				imageView.setImageBitmap(bitmap);		
			}
		}
		distCode = AppPreferences.getDistCode(this);
		dbHelper = SfaDatabaseHelper.getInstance(getApplicationContext());

		// The getOpeningHours value is the retailer code and the urccode key, and getPostalCode
		// supplies the sales rep code.
		retailerCode = storeInfo.getOpeningHours();
		salesRepCode=storeInfo.getPostalCode();
				
		captureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				ValidateRetailer retailer = null;	
				try{												
					com.j256.ormlite.stmt.Where<ValidateRetailer, String> where = retailerDao.queryBuilder().where();
					where.eq("retailerCode", retailerCode);
					retailer = where.queryForFirst();
				} catch(SQLException e){
					e.printStackTrace();
				}				

				// Upserts on retailerCode: a missing row is created from populateRetailer and an
				// existing one is overwritten with the same fields. In both branches imageFlag is
				// set before finish(), and any exception skips the remaining steps and keeps the
				// screen open.
				try{
					if(retailer == null){
						ValidateRetailer newRetailer = new ValidateRetailer();
						populateRetailer(newRetailer);
						retailerDao.create(newRetailer);
						updateImageFlag();
						com.j256.ormlite.stmt.Where<ValidateRetailer, String> where = retailerDao.queryBuilder().where();
						where.eq("retailerCode", retailerCode);
						Log.v("Code",where.queryForFirst().getRetailerCode());
						finish();

					} else{				
						populateRetailer(retailer);
						// populateRetailer here leaves status untouched, so the existing value
						// carries through the update.
						retailer.setStatus(retailer.getStatus());
						retailerDao.update(retailer);	
						updateImageFlag();
						finish();
					}
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		});		
	}

	public void updateImageFlag() { // Update image flag after Updating Retailer Image
		ContentValues retailerValues = new ContentValues();		
		retailerValues.put("imageFlag", "1");       
		SQLiteDatabase db = dbHelper.getWritableDatabase();		
		db.beginTransaction();
		// update returns the number of matched rows, so the transaction commits even when no
		// Retailers row has this urccode.
		long rows = db.update("Retailers", retailerValues, " urccode = ? ", new String[] { storeInfo.getOpeningHours() });
		if( rows >= 0){
			db.setTransactionSuccessful();			
		}	
		db.endTransaction();
	}
	
	public void populateRetailer(ValidateRetailer retailer){				
		retailer.setDistCode(distCode);
		retailer.setRetailerCode(retailerCode);
		retailer.setSalesRepCode(salesRepCode);
		retailer.setRetailerImage(imagePath);
		retailer.setUploadFlag("N");
		// The pattern gives year, short month name, day and then time down to milliseconds, using
		// the default locale.
		String timeStamp = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS").format(new Date());
		retailer.setTimestamp(timeStamp);
	}
}
