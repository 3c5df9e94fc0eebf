/*
 * Loads id and label pairs for the lists used when adding a new store, and saves that store.
 * loadInBackground picks one of four lookup queries from the loader id and turns each row into a
 * ContentValues with keys ID and VAL. The class list (id 2) is filtered by filterId, so
 * setFilterId must be called before that loader runs. saveNewRetailer fills a Retailer from a
 * NewRetailer, adds category and class details from the lookup tables and takes the next rtrid and
 * seqNum from the highest stored values, then stores the retailer and its BeatCompliance through
 * ORMLite DAOs. getRetailerById reads one stored retailer back as a flat ContentValues.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.jacksonEntities.BeatCompliance;
import com.wipro.store.jacksonEntities.NewRetailer;
import com.wipro.store.jacksonEntities.Retailer;

/**
 * Loader for the lookup lists used when adding a new store, and for saving
 * the new store.
 */
public class NewStoreLoader extends AsyncTaskLoader<ContentValues[]> {

	/**
	 * Its readable database serves the lookup queries, the reads inside saveNewRetailer and
	 * getRetailerById.
	 */
	private SfaDatabaseHelper dbHelper;
	/**
	 * Fetched from the shared helper instance on the first saveNewRetailer call and reused after
	 * that; beatComplianceDao is handled the same way.
	 */
	private RuntimeExceptionDao<Retailer, Integer> retailerDao;
	private RuntimeExceptionDao<BeatCompliance, Integer> beatComplianceDao;
	private Context context;
	/**
	 * Only the class query of loader id 2 binds this value; ids 1 and 3 just log it.
	 */
	private String filterId;

	public NewStoreLoader(Context context) {
		super(context);
		this.context = context;
		this.dbHelper = SfaDatabaseHelper.getInstance(context);
		Log.d("NewStoreDbModel", "Init Loader");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see androidx.loader.content.AsyncTaskLoader#loadInBackground()
	 */
	@Override
	public ContentValues[] loadInBackground() {

		Cursor result = null;
		ContentValues[] returnValues = null;
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Log.d("NewStoreDbModel", "Loading data for loader " + getId());
		String query = null;
		// An id outside 0 to 3 leaves result null, so the method returns null rather than an empty
		// array.
		switch (getId()) {
		
		case 0: 
			query = "Select CtgLevelId, CtgLevelName from RTLCTGLEVEL ";
			result = db.rawQuery(query, null);
			break;
			
		case 1:
			Log.e("NewStoreDbModel", "Catg Level Id is " + filterId);
			// Categories whose code is already listed in NewRetailerCategory are left out, and the
			// union adds one extra row with ID 0 next to the real categories.
			query = "Select CtgMainId, CtgName from RTLCTG where CtgCode not in (select category from NewRetailerCategory )  Union Select 0, 'Select Category *' ";
			result = db.rawQuery(query, null);
			break;
			 

		case 2:
			Log.e("NewStoreDbModel", "Class Level Id is " + filterId);
			query = "Select RtrClassId, ValueClassName from RTLLVLCLS  where CtgMainId = ? "
					+ "Union Select 0, 'Select Class *'";
			// filterId has to be set first: Android rejects a null bind argument, so rawQuery
			// throws if setFilterId was never called.
			result = db.rawQuery(query, new String[] { filterId });
			break;

		case 3:
			Log.e("NewStoreDbModel", " Market  "
					+ filterId);
			query = "Select MarketId, MarketName from market ";
			
			
			result = db.rawQuery(query, null);
			break;
			

		}

		if (result != null) {
			Log.d("NewStoreDbModel", "Loaded data for loader " + getId() + " with size " + result.getCount());

			// The array is sized from the row count and filled in cursor order, both columns read
			// as strings; for example a row (5, Grocery) becomes ID "5", VAL "Grocery".
			returnValues = new ContentValues[result.getCount()];
			int loopRes = 0;
			while (result.moveToNext()) {

				ContentValues currentResult = new ContentValues();
				currentResult.put("ID", result.getString(0));
				currentResult.put("VAL", result.getString(1));
				returnValues[loopRes++] = currentResult;

			}
		}

		return returnValues;

	}

	/**
	 * Builds the Retailer in steps: fixed category codes, the category and class looked up from
	 * the chosen ids, the next rtrid and seqNum, then the fields copied from newRetailer, and only
	 * then the two inserts.
	 */
	public void saveNewRetailer(NewRetailer newRetailer) {
		Retailer retailer = new Retailer();
		if (retailerDao == null)
			retailerDao = SfaDatabaseHelper.getSharedInstance(context)
					.getRetailerDao();
		if (beatComplianceDao == null)
			beatComplianceDao = SfaDatabaseHelper.getSharedInstance(context)
					.getBeatComplianceDao();
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor rtlCtgCdr;
		
		
		
		// These two codes are the same for every store saved here, whatever the user picked.
		retailer.setRetailerCategory3("UR");
		retailer.setRetailerCategory2("RG");
		rtlCtgCdr = db.rawQuery(
				"Select CtgCode, CtgName from rtlctg where CtgMainId = ? ",
				new String[] {newRetailer.getCtgMainID()});
		// If several rows match, the last one wins; if none match, the category code and name stay
		// unset.
		if (rtlCtgCdr != null) {
			while (rtlCtgCdr.moveToNext()) {
				retailer.setCtgcode(rtlCtgCdr.getString(0));
				retailer.setCtgname(rtlCtgCdr.getString(1));
			}
		}

		
		
		
		// The class code is looked up by the category id and the class id together, so a class id
		// chosen under another category finds no row.
		rtlCtgCdr = db
				.rawQuery(
						"Select ValueClassCode, ValueClassName from rtllvlcls where CtgMainId = ?  and "
								+ "RtrClassId = ?",
						new String[] { newRetailer.getCtgMainID(),
								 newRetailer.getRtrClassId()});
		if (rtlCtgCdr != null) {
			while (rtlCtgCdr.moveToNext()) {
				retailer.setValueclasscode(rtlCtgCdr.getString(0));
				retailer.setValueclassname(rtlCtgCdr.getString(1));
			}
		}

		
		
		// An empty table gives max(rtrid) as NULL, which getInt reads as 0, so the first store
		// gets rtrid 1; with a highest rtrid of 41 the new store gets 42.
		rtlCtgCdr = db.rawQuery(
				"Select max(rtrid) from retailers ",
				null);
		if (rtlCtgCdr != null) {
			while (rtlCtgCdr.moveToNext()) {
				int max =  rtlCtgCdr.getInt(0);
				retailer.setRtrid(max + 1);
			}
		}
		
		
		
		
		// Same rule as rtrid: a highest seqNum of 9 gives 10, and an empty table gives 1.
		rtlCtgCdr = db.rawQuery(
				"Select max(seqNum) from retailers ",
				null);
		if (rtlCtgCdr != null) {
			while (rtlCtgCdr.moveToNext()) {
				int max =  rtlCtgCdr.getInt(0);
				retailer.setSeqNum(max + 1);
			}
		}
		
		retailer.setRtrname(newRetailer.getRetailerName());
		retailer.setBilledret(0);
		retailer.setMktid(newRetailer.getMktid());
		retailer.setRtradd1(newRetailer.getRtrAdd1());
		retailer.setRtrcode(newRetailer.getUpRtrcode());
		retailer.setRtrmobno(newRetailer.getRtrPhoneNo());
		retailer.setRtrclassid(newRetailer.getRtrClassId());
		retailer.setUserCode( AppPreferences.getUserCode(context));
		// The one phone number from the form fills both the mobile and phone fields.
		retailer.setRtrphoneno(newRetailer.getRtrPhoneNo());
		// Concatenating with an empty string stores the coordinates as their text form.
		retailer.setLatitude(""+ newRetailer.getLatitude());
		retailer.setLongitude(""+ newRetailer.getLongitude());
		retailer.setUrccode("");
				retailer.setOtpNumber("0");


		// The retailer is created first; its BeatCompliance is then read from it and stored
		// through its own DAO.
		retailerDao.create(retailer);
		BeatCompliance beatCompliance =  retailer.getBeatCompliance();
		beatComplianceDao.create(beatCompliance);
	}

	/**
	 * The left joins keep a retailer that has no matching category or village row, with nulls in
	 * those columns, and district and village are turned into empty strings. An unknown id gives
	 * an empty ContentValues. Keys are renamed from the columns, for example ctgmainid to ctgId
	 * and r.ctgname to categoryName.
	 */
	public ContentValues getRetailerById(long id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ContentValues retailerValues = new ContentValues();
		Cursor retailerCursor;

		retailerCursor = db
				.rawQuery(
						"select rtrcode, rtrName, ctg.ctgmainid, rtradd1, rtrphoneno, "
								+ " valueclassname, r.ctgcode, valueclasscode "
								+ ", r.tinNo,r.urccode,retailerCategory2,retailerCategory3, retailerCategory2Name," +
								"retailerCategory3Name,r.ctgname,r.latitude, r.longitude,r.otpNumber, rv.district, rv.village "
								+ " from retailers r "
								+ " left join rtlctg ctg on  r.ctgcode = ctg.ctgcode "

								+ " left join RetailerVillage rv on rv.urccode = r.urccode"
								+ " where r.rtrid = ?",
						new String[] { "" + id });
		if (retailerCursor != null) {
			while (retailerCursor.moveToNext()) {
				retailerValues.put("rtrcode", retailerCursor.getString(0));
				retailerValues.put("rtrName", retailerCursor.getString(1));
				retailerValues.put("ctgId", retailerCursor.getString(2));
				retailerValues.put("rtradd", retailerCursor.getString(3));
				retailerValues.put("rtrPhone", retailerCursor.getString(4));
				retailerValues.put("valueClassName", retailerCursor.getString(5));
				retailerValues.put("categoryCode", retailerCursor.getString(6));
				retailerValues.put("valueClassCode", retailerCursor.getString(7));
				retailerValues.put("tinNo", retailerCursor.getString(8));
				retailerValues.put("urccode", retailerCursor.getString(9));
				retailerValues.put("retailerCategory2", retailerCursor.getString(10));
				retailerValues.put("retailerCategory3", retailerCursor.getString(11));
				retailerValues.put("retailerCategory2Name", retailerCursor.getString(12));
				retailerValues.put("retailerCategory3Name", retailerCursor.getString(13));
				retailerValues.put("categoryName", retailerCursor.getString(14));
				retailerValues.put("latitude", retailerCursor.getString(15));
				retailerValues.put("longitude", retailerCursor.getString(16));
				retailerValues.put("otpNumber", retailerCursor.getString(17));
				retailerValues.put("otpNumber", retailerCursor.getString(17));
				retailerValues.put("otpNumber", retailerCursor.getString(17));
				retailerValues.put("district", retailerCursor.getString(18) == null ? "" : retailerCursor.getString(18) );
				retailerValues.put("village", retailerCursor.getString(19) == null ? "" : retailerCursor.getString(19) );
			}
		}
		return retailerValues;
	}

	/**
	 * Takes effect the next time loadInBackground runs.
	 */
	public void setFilterId(String filterId) {
		this.filterId = filterId;

	}

}
