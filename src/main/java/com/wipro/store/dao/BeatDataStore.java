/*
 * Reads and writes the beat tables in the app's SQLite database through the shared
 * SfaDatabaseHelper. It covers the retailers of a market with their visit and order status and
 * category-matched setup flags, the per-store BeatCompliance row, the retailer visit sequence, and
 * daily order metrics built as display strings. As a loader, it needs setMarketId called before
 * loadInBackground, which delivers an ArrayList of Profile rows. getRetailers and updateSequence
 * work as a pair: the Slot list read out carries rtrcode and seqNum, and the same list written
 * back renumbers Retailers. Several metric methods share getOrderCount as their divisor and read
 * targets from attendanceCriteria.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.ProductDetails;
import com.wipro.store.entity.Profile;
import com.wipro.store.entity.Slot;
import com.wipro.store.utilites.DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Raw AsyncTaskLoader, so loadInBackground is typed Object while it actually returns an ArrayList
 * of Profile, or null.
 */
public class BeatDataStore extends AsyncTaskLoader {

	// Loads the retailers of the current market together with their beat status.
	@Override
	public Object loadInBackground() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Stays null only if rawQuery hands back no cursor; a market with no retailers yields an
		// empty list instead.
		ArrayList<Profile> retailers = null;
		// Retailers is inner-joined to BeatCompliance on store id, user code and market id, so a
		// retailer without a BeatCompliance row for this market is left out. Every other table is
		// left-joined. The setup tables match when their category codes contain the retailer's
		// codes as substrings through LIKE with % on both sides, and a NULL retailer code matches
		// nothing. conditionalOrder adds one per matched table among conditionalOrder, mustOrder
		// and brandmustOrder, giving 0 to 3. Rows are sorted by seqNum and then by that sum.
		Cursor c = db
				.rawQuery(
						"Select distinct R.rtrid, R.rtrname, R.rtradd1, R.rtrphoneno, R.mktid, "
								+ "R.billedret, "
								+ " BC.Visited, BC.Ordered, "
								+ " od.orddt, R.ctgCode,  "
								+ "R.retailerCategory2, R.retailerCategory3"
								+ "  ,  (case when co.rtrCtgCode1 is null then 0 else 1 end ) + "
								+ " (case when mo.rtrCtgCode1 is null then 0 else 1 end ) + "
								+ "(case when bmo.rtrCtgCode1 is null then 0 else 1 end ) conditionalOrder, "
								+ " R.rtrcode, R.urccode , ov.mandatory, retApr.mandatory, "
								+ "(case when R.latitude ='null' then R.retailerLatitude else R.latitude end), "
								+ "(case when R.longitude = 'null' then retailerLongitude else R.longitude end), R.otpNumber,"
								+ "stockCaptureSetup.mandatory,urlLinking.mandatory,  "
								+ "urlLinking.url, R.ctgname, R.retailerCategory2Name, R.retailerCategory3Name, "
								+ "BC.telephonicOrder,OCS.greenColorFlag,R.incentiveAmount,"
								+ "OTT.orderToTakeFlag,OT.urccode,OCTL.textColor,OCTL.textLabel,R.targetAmount,OCTL.bgColor, OTM.urccode, "
								+ "OTTM.orderToTakeFlag, st.timeInSec  "
								+ " from Retailers R ,BeatCompliance BC left outer join  "
								+ "(select retailerCode, max(orderdate) as orddt from orderbookingdashboard group by retailerCode)  od "
								+ "on od.retailerCode = r.rtrcode  "
								+ "left join (select distinct rtrCtgCode1,rtrCtgCode2,rtrCtgCode3 from conditionalOrder) co  "
								+ "on  co.rtrCtgCode1 like '%'|| r.ctgcode ||'%' and "
								+ "co.rtrCtgCode2 like '%'|| r.retailerCategory2 ||'%'  and co.rtrCtgCode3 like '%'||r.retailerCategory3||'%'  "
								+ "left join (select distinct rtrCtgCode1,rtrCtgCode2,rtrCtgCode3 from mustOrder) mo on  "
								+ "mo.rtrCtgCode1 like '%' || r.ctgcode ||'%' and mo.rtrCtgCode2 like '%' || r.retailerCategory2 ||'%'  and "
								+ "mo.rtrCtgCode3 like '%' || r.retailerCategory3 ||'%'   "
								+ "left join (select distinct rtrCtgCode1,rtrCtgCode2,rtrCtgCode3 from brandmustOrder) bmo  "
								+ "on bmo.rtrCtgCode1 like '%' || r.ctgcode ||'%' and bmo.rtrCtgCode2 like '%' || r.retailerCategory2 ||'%'  "
								+ "and bmo.rtrCtgCode3 like '%' || r.retailerCategory3 ||'%' "
								+ "left join (select rtrCtgCode1,rtrCtgCode2,rtrCtgCode3,mandatory from OrderValidation) ov  "
								+ "on ov.rtrCtgCode1 like '%' || r.ctgcode ||'%' and ov.rtrCtgCode2 like '%' || r.retailerCategory2 ||'%'  "
								+ "and ov.rtrCtgCode3 like '%' || r.retailerCategory3 ||'%' "
								+ "left join (select rtrCtgCode1,rtrCtgCode2,rtrCtgCode3,mandatory from RetailerApprovalSetup) retApr  "
								+ "on retApr.rtrCtgCode1 like '%' || r.ctgcode ||'%' and retApr.rtrCtgCode2 like '%' || r.retailerCategory2 ||'%'  "
								+ "and retApr.rtrCtgCode3 like '%' || r.retailerCategory3 ||'%' "

								+ "left join (select rtrCtgCode1,rtrCtgCode2,rtrCtgCode3,mandatory, url from UrlLinkingSetup) urlLinking  "
								+ "on urlLinking.rtrCtgCode1 like '%' || r.ctgcode ||'%' and urlLinking.rtrCtgCode2 like '%' || r.retailerCategory2 ||'%'  "
								+ "and urlLinking.rtrCtgCode3 like '%' || r.retailerCategory3 ||'%' "

								+ "left join (select rtrCtgCode1,rtrCtgCode2,rtrCtgCode3,mandatory from StockCaptureSetup) stockCaptureSetup  "
								+ "on stockCaptureSetup.rtrCtgCode1 like '%' || r.ctgcode ||'%' and stockCaptureSetup.rtrCtgCode2 like '%' || r.retailerCategory2 ||'%'  "
								+ "and stockCaptureSetup.rtrCtgCode3 like '%' || r.retailerCategory3 ||'%' "

								+ "left join (select greenColorFlag,urccode from OutletStatus) OCS  on OCS.urccode = R.urccode "
								+ "left join (select orderToTakeFlag,urccode from OrderToTakeStatus) OTT  on OTT.urccode = R.urccode "
								+ "left join (select orderToTakeFlag,urccode from OrderToTakeMatSubGroupStatus) OTTM  on OTTM.urccode = R.urccode "
								+ "left join (select distinct rtrCtgCode from brandconditionalOrder) bco  "
								+ "on bco.rtrCtgCode = r.ctgname  "
								+ "left join (select distinct urccode from OrderToTake) OT  on OT.urccode = R.urccode "
								+ "left join (select distinct urccode from OrderToTakeByMatSubgroup) OTM  on OTM.urccode = R.urccode "
								+ "left join (select distinct urccode,textColor,textLabel,bgColor from OutletColorAndTextList) OCTL "
								+ " on OCTL.urccode = R.urccode  "

								+ "left join StoreInTime st on st.urccode = R.urccode and completed = 0 "

								+ " where  R.rtrid = BC.Storeid  and R.UserCode = BC.UserCode  and R.mktid = BC.MarketId  "
								+ "and BC.MarketId = ? order by R.seqNum, conditionalOrder",
								new String[] { this.marketId });

		if (null != c) {
			retailers = new ArrayList<Profile>(c.getCount());
			while (c.moveToNext()) {
				Profile item = new Profile();
				// Columns are read by position, so the select list and these indexes must change
				// together. Column 21 (urlLinking.mandatory) is selected but not read here.
				item.hint = c.getString(0);// rtrid
				item.label = c.getString(1);// name
				item.subtitle = c.getString(2);// add1
				item.footer = c.getString(3); // mobileNum
				item.setLocale(c.getString(4)); // marketId
				item.setSequence(c.getInt(5)); // billed retailer flag

				item.prefix = c.getString(6); // visited
				item.suffix = c.getString(7); // ordered

				// orddt is the latest orderbookingdashboard date for the retailer; with no such
				// row the left join gives NULL, and the device field is set to an empty string
				// instead of null.
				if (c.getString(8) != null) {
					item.setDevice(c.getString(8)); // last order date
				} else {
					item.setDevice("");
				}

				/* category code */
				item.setNonce(c.getString(9)); // ctgCode
				item.setTimestamp(c.getString(10)); // retailerCategory2

				item.setResource(c.getString(11)); // retailerCategory3

				// Column 12 holds the conditionalOrder sum as text, so any value other than "0"
				// sets the flag; for example "2" gives true and "0" gives false.
				boolean conditionalOrder = !c.getString(12).equals("0");
				boolean mustOrder = !c.getString(12).equals("0");
				boolean brandMustOrder = !c.getString(12).equals("0");
				boolean backOrder = !c.getString(12).equals("0");

				item.setEnabled(conditionalOrder); // conditional order
				item.setLocked(mustOrder); // must order
				item.setVerified(brandMustOrder); // brand must order
				item.setVisible(backOrder); // back order

				c.getString(13); // rtrcode, not used

				item.setChecksum(c.getString(14)); // urccode

				item.setRetries(c.getInt(15)); // order validation mandatory

				item.setLimit(c.getInt(16)); // retailer approval mandatory
				// The query already replaces a latitude stored as the literal text 'null' with
				// retailerLatitude; column 18 does the same for longitude.
				item.setChannel(c.getString(17)); // latitude
				item.setTheme(c.getString(18)); // longitude
				c.getString(19); // otpNumber, not used
				item.setPriority(c.getInt(20)); // stock capture mandatory
				// The url is NULL when no UrlLinkingSetup row matches the retailer's categories;
				// an empty string is stored then, so setRoute never receives null.
				if (!c.isNull(22)) {
					item.setRoute(c.getString(22)); // url
				} else {
					item.setRoute("");
				}
				item.setStatusText(c.getString(23)); // ctgName
				item.setOrigin(c.getString(24)); // retailerCategory2Name
				item.setPayload(c.getString(25)); // retailerCategory3Name

				item.setQuota(c.getInt(26)); // telephonic order
				item.setHost(c.getString(27)); // green colour flag
				item.setRatio(c.getDouble(28)); // incentive amount
				item.setOwner(c.getString(29)); // order to take flag
				item.setEndpoint(c.getString(30)); // order to take urccode
				item.setToken(c.getString(31)); // text colour
				item.setRegion(c.getString(32)); // text label

				item.setThreshold(c.getDouble(33)); // target amount
				item.setSession(c.getString(34)); // background colour

				item.setFilter(c.getString(35)); // order to take by mat subgroup urccode

				item.setVersion(c.getString(36)); // order to take by mat subgroup flag

				// timeInSec comes only from a StoreInTime row for this urccode with completed = 0.
				item.setBatchSize(c.getInt(37)); // store-in time in seconds

				retailers.add(item);
			}
		}

		return retailers;
	}

	/**
	 * Needed by DateUtils.getOrderDate in the metric methods.
	 */
	private final Context context;
	/**
	 * Bound as the only parameter of the loadInBackground query; it stays null until setMarketId
	 * is called.
	 */
	private String marketId;
	/**
	 * Obtained once from SfaDatabaseHelper.getInstance, and every method opens its database
	 * through it.
	 */
	private SfaDatabaseHelper dbHelper;

	public BeatDataStore(Context context) {
		super(context);
		this.context = context;
		dbHelper = SfaDatabaseHelper.getInstance(context);
	}

	/**
	 * Writes each Slot's count as the new seqNum of the Retailers row whose rtrcode equals the
	 * Slot's second value, and sets UploadFlag to "N". This is the shape getRetailers returns.
	 */
	public int updateSequence(ArrayList<Slot> arraySeqNum) {
		int updateStatus = 0;
		long ret = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// All updates share one transaction, so the batch is committed or rolled back as a whole.
		db.beginTransaction();
		for (Slot listItem : arraySeqNum) {
			ContentValues values = new ContentValues();
			values.put("seqNum", listItem.getCount());
			values.put("UploadFlag", "N");
			ret = db.update("Retailers",
					values,
					" rtrcode = ? ",
					new String[] { listItem.getSecond() });
			// Each update reporting a negative result lowers updateStatus by one, so the return is
			// 0 on success or minus the number of failed rows; for example, two failures give -2.
			if (ret < 0) {
				updateStatus = updateStatus - 1;
			}
		}
		// A negative status skips setTransactionSuccessful, so endTransaction rolls back every row
		// in the batch.
		if (updateStatus >= 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		return updateStatus;
	}

	/**
	 * Copies the BeatCompliance row for one store and market into a ProductDetails, whose setters
	 * hold these values under unrelated names. The comments beside each setter give the column. If
	 * no row exists, an empty ProductDetails is returned.
	 */
	public ProductDetails getBeatCompliance(String storeId, String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ProductDetails detailsItem = new ProductDetails();
		Cursor beatCursor = db.query("BeatCompliance",
				new String[] { "Visited", "Ordered",
						"SalesReturn", "Collection",
						"ReasonId", "BeatDate",
						"StockEntered", "longitude",
						"latitude", "MarketId",
						"store_intime", "store_outtime",
						"uploadFlag",
						"locationCaptured",
						"telephonicOrder" },
				" Storeid = ? and MarketId = ? ", new String[] { storeId, marketId }, null, null, null);
		if (beatCursor != null && beatCursor.moveToFirst()) {

			detailsItem.setPack(beatCursor.getInt(0));// VISITED
			detailsItem.setMaxQuantity(beatCursor.getInt(1));// ORDERED
			detailsItem.setLeadTimeDays(beatCursor.getInt(2));// SALES RETURN
			detailsItem.setStockQuantity(beatCursor.getInt(3));// COLLECTION
			detailsItem.setReorderLevel(beatCursor.getInt(4));// REASON_ID
			detailsItem.setBarcodeValue(storeId);
			detailsItem.setSku(beatCursor.getString(5));// date
			detailsItem.setCategoryId(beatCursor.getInt(6));// Stock captured
															// flag
			detailsItem.setPrice(beatCursor.getDouble(7));// longitude
			detailsItem.setWeight(beatCursor.getDouble(8));// latitude
			detailsItem.setName(beatCursor.getString(9));// market ID
			detailsItem.setImageUrl(beatCursor.getString(10));// in_time
			detailsItem.setColor(beatCursor.getString(11));// out_time
			detailsItem.setSize(beatCursor.getString(12));// UploadFlag
			detailsItem.setMinQuantity(beatCursor.getInt(13));
			detailsItem.setSupplierId(beatCursor.getInt(14));// telephonic order
																// flag

			if (beatCursor.getInt(1) == 1) {
				Cursor orderCursor = db.query("OrderHeader",
						new String[] { "UploadFlag" },
						"store_id = ?",
						new String[] { storeId }, null, null, null);
				if (orderCursor.getCount() > 0) {
					if (orderCursor.moveToFirst()) {
						for (int i = 0; i < orderCursor.getCount(); i++) {
							if (orderCursor.getString(0).equalsIgnoreCase("Y")) {
								detailsItem.setBarcode("Y");
							} else {
								detailsItem.setBarcode("N");
								break;
							}
							orderCursor.moveToNext();
						}
					}
				} else {
					detailsItem.setBarcode("Y");
				}
			} else {
				detailsItem.setBarcode("N");
			}
			// With a sales return, the description takes the UploadFlag of the first
			// ReturnOrderHeader row for the store; if there are no rows, it stays unset.
			if (beatCursor.getInt(2) == 1) { // check Sales Return
				Cursor returnOrderCursor = db.query(
						"ReturnOrderHeader",
						new String[] { "UploadFlag" },
						"store_id = ?",
						new String[] { storeId }, null, null, null);
				if (returnOrderCursor != null && returnOrderCursor.moveToFirst()) {
					detailsItem.setDescription(returnOrderCursor.getString(0));
				}
			} else {
				detailsItem.setDescription("N");
			}
			// Same all-rows-Y rule as the order check, applied to StockCaptureDetail rows whose
			// rtrId is the store id; the flag is stored through setBrand.
			if (beatCursor.getInt(6) == 1) { // check stockCaptureFlag
				Cursor orderCursor = db.query("StockCaptureDetail",
						new String[] { "UploadFlag" },
						"rtrId = ?",
						new String[] { storeId }, null, null, null);
				if (orderCursor.getCount() > 0) {
					if (orderCursor.moveToFirst()) {
						for (int i = 0; i < orderCursor.getCount(); i++) {
							if (orderCursor.getString(0).equalsIgnoreCase("Y")) {
								detailsItem.setBrand("Y");
							} else {
								detailsItem.setBrand("N");
								break;
							}
							orderCursor.moveToNext();
						}
					}
				} else {
					detailsItem.setBrand("Y");
				}
			} else {
				detailsItem.setBrand("N");
			}
		}

		return detailsItem;

	}

	/**
	 * Average order lines per order: the count of OrderDetail lines on OrderHeaders for this
	 * market on today's order date, divided by getOrderCount, which counts distinct orders for the
	 * market on any date.
	 */
	public String getAvgItemsPerOrder(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String date = DateUtils.getOrderDate(context);
		double avg = 0.0, totItems = 0.0;
		DecimalFormat percentage = new DecimalFormat("#.#");
		int completedRetailers = getOrderCount(marketId);

		Cursor totItemCursor = db
				.rawQuery(
						"Select count(od.ProductId) from OrderHeader oh "
								+ "  join OrderDetail od on oh.Order_Number = od.Order_Number"
								+ "  where oh.MarketId = ? and oh.Order_Date = ?",
						new String[] { marketId, date });
		if (totItemCursor != null && totItemCursor.moveToFirst()) {
			totItems = totItemCursor.getInt(0);
		}

		// When both counts are zero, avg stays 0.0 and formats as "0".
		if (totItems != 0 || completedRetailers != 0) {
			double tlsItemOrder = completedRetailers;

			avg = totItems / tlsItemOrder;

		}

		// The "#.#" pattern keeps at most one decimal; for example, 7 lines over 3 orders gives
		// 2.333 and formats as "2.3", and 4 over 2 formats as "2".
		return "" + percentage.format(avg);
	}

	/**
	 * Updates an existing BeatCompliance row and never inserts one. The marketId argument is
	 * written to, and matched against, the UserCode column, while item.getName() supplies the
	 * MarketId.
	 */
	public void saveBeatCompliance(ProductDetails item, String marketId) {
		ContentValues values = new ContentValues();
		values.put("Storeid", item.getUpc());
		values.put("UserCode", marketId);
		values.put("Visited", item.getPack());
		values.put("SalesReturn", item.getLeadTimeDays());
		values.put("Collection", item.getStockQuantity());
		values.put("Ordered", item.getMaxQuantity());
		values.put("ReasonId", item.getReorderLevel());
		values.put("StockEntered", item.getCategoryId());
		values.put("longitude", item.getPrice());
		values.put("latitude", item.getWeight());
		values.put("MarketId", item.getName());
		values.put("store_intime", item.getImageUrl());
		values.put("store_outtime", item.getColor());
		values.put("UploadFlag", item.getSize());
		values.put("locationCaptured", item.getMinQuantity());
		values.put("telephonicOrder", item.getSupplierId());
		// This second put replaces the UploadFlag taken from item.getSize(), so the row is always
		// saved with "Z".
		values.put("UploadFlag", "Z");

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		long ret = db.update("BeatCompliance", values,
				" UserCode = ? and Storeid = ? and MarketId = ?", new String[] { marketId,
				item.getUpc(), item.getName() });

		// Committed when update reports zero or more rows; with zero matches the call changes
		// nothing.
		if (ret >= 0) {
			db.setTransactionSuccessful();
		}

		db.endTransaction();

	}

	/**
	 * Each ContentValues must carry Storeid and MarketId. They are used both as the values written
	 * and as the keys of the WHERE clause, together with the marketId argument matched against
	 * UserCode.
	 */
	public void updateReasonIds(String marketId, int reasonsId,
			ArrayList<ContentValues> itemsToUpdate) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		int updateStatus = 0;
		long ret = -1;
		for (ContentValues item : itemsToUpdate) {
			String storeId = item.getAsString("Storeid");
			String mktId = item.getAsString("MarketId");
			// These puts change the caller's ContentValues objects, which keep ReasonId and
			// UploadFlag "Z" after the call.
			item.put("ReasonId", reasonsId);
			item.put("UploadFlag", "Z");
			ret = db.update("BeatCompliance", item,
					" UserCode = ? and Storeid = ? and MarketId = ?", new String[] { marketId,
					storeId, mktId });
			if (ret < 0) {
				updateStatus = updateStatus - 1;
			}

		}
		// One transaction covers every item, so a single negative result rolls back all of them.
		if (updateStatus >= 0) {
			db.setTransactionSuccessful();
		}

		db.endTransaction();

	}

	/**
	 * Returns "count/target", where count is today's order lines for the market whose product
	 * subcatgcode is not 35 or 36, and target is nonTls from attendanceCriteria; for example,
	 * "14/20".
	 */
	public String getNonSpecialProductStatus(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		DecimalFormat percentage = new DecimalFormat("#.#");
		String date = DateUtils.getOrderDate(context);
		int totItems = 0;
		int completedRetailers = getOrderCount(marketId);
		Cursor totItemCursor = db
				.rawQuery(
						"Select count(p.prdCode) from OrderHeader oh    join OrderDetail od on oh.Order_Number = od.Order_Number   join Products p on p.prdCode = od.Product_Code   where oh.MarketId = ? and p.subcatgcode not in (35,36) and oh.Order_Date = ?",
						new String[] { marketId, date });
		if (totItemCursor != null && totItemCursor.moveToFirst()) {
			totItems = totItemCursor.getInt(0);
		}

		if (totItems == 0 && completedRetailers == 0) {
			totItems = 0;
		}
		int specialTarget = 0;
		Cursor cur = db.rawQuery("select nonTls from attendanceCriteria",
				null);
		// The loop keeps the last row's value, so with several attendanceCriteria rows only the
		// final one counts, and with none the target is 0.
		while (cur != null && cur.moveToNext()) {
			specialTarget = cur.getInt(0);

		}
		return "" + totItems + "/"
				+ specialTarget;
	}

	/**
	 * Same average as getAvgItemsPerOrder, counting only lines whose product subcatgcode is not 35
	 * or 36; for example, 9 such lines over 4 orders gives "2.2".
	 */
	public String getAvgNonSpecialItemsPerOrder(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		double avg = 0.0, totItems = 0.0;
		DecimalFormat percentage = new DecimalFormat("#.#");
		String date = DateUtils.getOrderDate(context);
		int completedRetailers = getOrderCount(marketId);
		Cursor totItemCursor = db
				.rawQuery(
						"Select count(p.prdCode) from OrderHeader oh "
								+ "   join OrderDetail od on oh.Order_Number = od.Order_Number"
								+ "   join Products p on p.prdCode = od.Product_Code"
								+ "   where oh.MarketId = ? and p.subcatgcode not in (35,36) and oh.Order_Date = ?",
						new String[] { marketId, date });
		if (totItemCursor != null && totItemCursor.moveToFirst()) {
			totItems = totItemCursor.getInt(0);
		}

		if (totItems != 0 || completedRetailers != 0) {
			double tlsItemOrder = completedRetailers;

			avg = totItems / tlsItemOrder;

		}
		return "" + percentage.format(avg);
	}

	/**
	 * Counts BeatCompliance rows marked Ordered = 1 in this market whose store id is a retailer of
	 * the same market; the market id is bound to both placeholders.
	 */
	public Integer getOrderedStoreCount(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Integer completedRetailers = 0;
		Cursor totItemCursor = db
				.rawQuery(
						"Select count(*) from beatcompliance where Ordered = 1 "
								+ " and marketid = ? and storeId in (select rtrid from retailers "
								+ " where mktid = ?)",
						new String[] { marketId, marketId });
		if (totItemCursor != null && totItemCursor.moveToFirst()) {
			completedRetailers = totItemCursor.getInt(0);
		}
		return completedRetailers;
	}

	/**
	 * The code of a market (beat); a retailer's store info carries only the market id.
	 */
	public String getMarketCode(String marketId) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select MarketCode from Market where MarketId = ?", new String[] { marketId });
		// Returns null when no Market row has this id.
		String code = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return code;
	}

	/**
	 * Counts distinct ordkeyno values in orderheader for the market with no date filter; the
	 * per-order averages use this as their divisor.
	 */
	public Integer getOrderCount(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Integer completedRetailers = 0;
		Cursor totItemCursor = db
				.rawQuery(
						"Select count(distinct ordkeyno) from orderheader where "
								+ " marketid = ? ",
						new String[] { marketId });
		if (totItemCursor != null && totItemCursor.moveToFirst()) {
			completedRetailers = totItemCursor.getInt(0);
		}
		return completedRetailers;
	}

	/**
	 * Gives each retailer of the market as a Slot of name, rtrcode and seqNum, sorted by seqNum
	 * and then by name. The list is empty when there are none and null only if no cursor is
	 * returned.
	 */
	public ArrayList<Slot> getRetailers(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Slot> retailers = null;
		Slot item;
		Cursor c = db
				.rawQuery(
						" Select rtrname, rtrcode, seqNum from Retailers "
								+ "where MktId = ? order by seqNum, rtrname ",
						new String[] { marketId });
		if (null != c) {
			retailers = new ArrayList<Slot>();
			while (c.moveToNext()) {
				item = new Slot();
				item.setFirst(c.getString(0));
				item.setSecond(c.getString(1));
				item.setCount(c.getInt(2));

				retailers.add(item);
			}
		}

		return retailers;
	}

	/**
	 * Returns "captures/target": today's StockCaptureHeader rows for the market against
	 * noOfStockCapture from the last attendanceCriteria row; for example, "3/10".
	 */
	public String getStockCaptureStatus(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String date = DateUtils.getOrderDate(context);
		DecimalFormat percentage = new DecimalFormat("#.#");

		int completedRetailers = getOrderCount(marketId);
		Cursor totItemCursor = db
				.rawQuery(
						"Select count(*) from StockCaptureHeader oh  "
								+ " where oh.MarketId = ? and oh.Order_Date = ?",
						new String[] { marketId, date });
		int totItems = 0;
		if (totItemCursor != null && totItemCursor.moveToFirst()) {
			totItems = totItemCursor.getInt(0);

		}
		int specialTarget = 0;
		Cursor cur = db.rawQuery(
				"select noOfStockCapture from attendanceCriteria", null);
		while (cur != null && cur.moveToNext()) {
			specialTarget = cur.getInt(0);

		}
		return totItems + "/" + specialTarget;
	}

	/**
	 * Same average as getAvgItemsPerOrder, counting only lines whose product subcatgcode is 35 or
	 * 36.
	 */
	public String getSpecialItemsPerOrder(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		double avg = 0.0, totItems = 0.0;
		DecimalFormat percentage = new DecimalFormat("#.#");
		String date = DateUtils.getOrderDate(context);
		int completedRetailers = getOrderCount(marketId);
		Cursor totItemCursor = db
				.rawQuery(
						"Select count(p.prdCode) from OrderHeader oh  "
								+ " join OrderDetail od on oh.Order_Number = od.Order_Number  "
								+ "join Products p on p.prdCode = od.Product_Code "
								+ "where oh.MarketId = ? and p.subcatgcode in (35,36) and oh.Order_Date = ?",
						new String[] { marketId, date });
		if (totItemCursor != null && totItemCursor.moveToFirst()) {
			totItems = totItemCursor.getInt(0);
		}
		if (totItems != 0 || completedRetailers != 0) {
			double tlsItemOrder = completedRetailers;
			avg = totItems / tlsItemOrder;
		}
		return "" + percentage.format(avg);
	}

	/**
	 * Returns "lines/target": every order line for the market today, not filtered by subcategory,
	 * against tls from the last attendanceCriteria row; for example, "25/30".
	 */
	public String getTlsOrderStatus(String marketId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String date = DateUtils.getOrderDate(context);
		int totItems = 0;
		DecimalFormat percentage = new DecimalFormat("#.#");
		int completedRetailers = getOrderCount(marketId);
		Cursor totItemCursor = db
				.rawQuery(
						"Select count(od.ProductId) from OrderHeader oh "
								+ "  join OrderDetail od on oh.Order_Number = od.Order_Number"
								+ "  where oh.MarketId = ? and oh.Order_Date = ?",
						new String[] { marketId, date });
		if (totItemCursor != null && totItemCursor.moveToFirst()) {
			totItems = totItemCursor.getInt(0);
		}
		if (totItems == 0 && completedRetailers == 0) {
			totItems = 0;
		}
		int specialTarget = 0;
		Cursor cur = db.rawQuery("select tls from attendanceCriteria", null);
		while (cur != null && cur.moveToNext()) {
			specialTarget = cur.getInt(0);

		}
		return "" + totItems + "/" + specialTarget;
	}

	/**
	 * Must be set before loadInBackground() runs, since that query binds this market id.
	 */
	public void setMarketId(String marketId) {
		this.marketId = marketId;

	}

	/**
	 * Today's date comes from the device clock as yyyy-MM-dd here, while other methods use
	 * DateUtils.getOrderDate. The query matches it against Date(Order_Date).
	 */
	public String getWorkHoursStatus() {
		String date_time = new SimpleDateFormat(
				"yyyy-MM-dd").format(new Date());
		Date minDate = null, maxDate = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// An aggregate query with no GROUP BY yields exactly one row, so the loop body runs once
		// and reads the earliest and latest order timestamps of the day.
		Cursor cur = db
				.rawQuery(
						" select count(distinct Order_Number), min(timestamp), max(timestamp) from orderHeader where Date(Order_Date) = ?",
						new String[] { date_time });
		int ordCount = 0;
		while (cur != null && cur.moveToNext()) {
			ordCount = cur.getInt(0);

			Log.e("Date", cur.getString(1) + " :" + cur.getString(2));
			minDate = DateUtils.parseDateTime(cur.getString(1));
			maxDate = DateUtils.parseDateTime(cur.getString(2));
			Log.e("MAximumDAte", maxDate + " :" + minDate);

		}

		long hours = 0;
		// Hours stay 0 unless both timestamps parse to dates.
		if (maxDate != null && minDate != null) {
			long difference = maxDate.getTime() - minDate.getTime();
			Log.e("maximumOrderDate", "" + maxDate.getTime());
			Log.e("minimumOrderDate", "" + minDate.getTime());
			// Each division truncates; for example, a span of 9,000,000 ms gives 9000 s, 150 min
			// and 2 h, and the return is "Work Hours : 2/8" when workHours is 8.
			long seconds = difference / 1000;
			long minutes = (seconds / 60);
			hours = minutes / 60;
			long actualDays = hours / 24;
			Log.e("Work Hours", "Hours" + hours + "minutes" + seconds);
		}

		// Only workHours is used in the result; the last attendanceCriteria row supplies it.
		int minOrder = 0, workHours = 0;
		cur = db.rawQuery(
				"select minimumOrder, workHours from attendanceCriteria", null);
		while (cur != null && cur.moveToNext()) {
			minOrder = cur.getInt(0);
			workHours = cur.getInt(1);

		}
		return "Work Hours : " + hours + "/" + workHours;
	}

	/**
	 * Counts today's distinct orders across all markets, using the device date as in
	 * getWorkHoursStatus, against minimumOrder from the last attendanceCriteria row; for example,
	 * "Orders : 3/5".
	 */
	public String getOrdersStatus() {
		String date_time = new SimpleDateFormat(
				"yyyy-MM-dd").format(new Date());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = db
				.rawQuery(
						" select count(distinct Order_Number), min(timestamp), max(timestamp) from orderHeader where Date(Order_Date) = ?",
						new String[] { date_time });
		int ordCount = 0;
		while (cur != null && cur.moveToNext()) {
			ordCount = cur.getInt(0);
		}

		int minOrder = 0, workHours = 0;
		cur = db.rawQuery(
				"select minimumOrder, workHours from attendanceCriteria", null);
		while (cur != null && cur.moveToNext()) {
			minOrder = cur.getInt(0);
			workHours = cur.getInt(1);

		}
		return "Orders : " + ordCount + "/" + minOrder;
	}

	/**
	 * Exposes the same DateUtils.getOrderDate value that the per-market metric queries bind as
	 * Order_Date.
	 */
	public String getOrderDate() {
		String date = DateUtils.getOrderDate(context);
		return date;
	}
}
