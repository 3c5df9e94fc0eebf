/*
 * Builds and uploads one day-summary record for the signed-in sales rep, and can also load a JSON
 * array of beat-compliance records into the local store. uploadDaySummary runs a chain of SQLite
 * count and sum queries over today's orders, retailers, surveys and stock captures, and parks each
 * result in an ItemMetrics object. buildSummaryJson then maps those fields to the upload keys. The
 * request is posted through WebServiceClient with this handler as callback, and isFailed from
 * ServiceResponseHandler decides whether today's sync date is saved. A running daySummaryFlag in
 * shared preferences counts the uploads made on the same day.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.ItemMetrics;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BeatCompliance;
import com.wipro.store.utilites.DateUtils;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyDaySummaryWSHandler extends ServiceResponseHandler {

	/**
	 * Rep code read once in the constructor; it filters the retailer, order, value and line
	 * queries that are scoped to one user.
	 */
	String userCode = "";

	private RuntimeExceptionDao<BeatCompliance, Integer> complianceStore;
	private SQLiteDatabase database;
	SharedPreferences preferences;
	/**
	 * Distributor and rep codes are captured at construction and used only in the request key;
	 * buildSummaryJson rereads the same preferences instead.
	 */
	private Object distCode;
	private Object salesRepCode;
	private SfaDatabaseHelper dbHelper;
	/**
	 * Upload counter for the day; it starts at 0 for each handler, is raised by one on each
	 * uploadDaySummary call and is then stored as daySummaryFlag.
	 */
	int summaryFlag=0;
	/**
	 * Holds the lines-per-call figure outside subcategories 35 and 36, filled by uploadDaySummary
	 * and read by buildSummaryJson, so the JSON must be built after the figure is computed.
	 */
	private double nstrLinesPerRetailer;


	/**
	 * Streams the JSON array at url, letting BeatCompliance.parse consume each element from the
	 * shared parser until the closing bracket. It then inserts every parsed record inside one
	 * callBatchTasks call, so the inserts run as a batch. Returns how many elements were read; the
	 * DAO is fetched on first use.
	 */
	@Override
	public int sendRequest(String url) throws IOException
	{
		if(complianceStore ==null)
			complianceStore = SfaDatabaseHelper.getSharedInstance(context).getBeatComplianceDao();
		int count =0;
		JsonParser parser = new JsonFactory().createParser(new URL(url));
		final List<BeatCompliance> entities = new ArrayList<BeatCompliance>();
		while (parser.nextToken() != JsonToken.END_ARRAY) {
		
			final BeatCompliance entity = new BeatCompliance();
			entity.parse(parser);
			entities.add(entity);
			count++;
			
		}
		complianceStore.callBatchTasks(new Callable<Void>() {
            @Override
			public Void call() {
            	for (BeatCompliance entity : entities)
            	{
            		complianceStore.create(entity);
            		
            	}
            	
				return null;
			}

		});
		
		return count;
		
		
	}

	/**
	 * Reads the distributor and rep codes from default preferences and fixes the upload path;
	 * context is set here because later helper and preference lookups use it.
	 */
	public DailyDaySummaryWSHandler(Context ctx) {
		new ArrayList<String>();
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		distCode = preferences.getString("DistCode", "");
		salesRepCode = preferences.getString("UserCode", "");
		dbHelper = SfaDatabaseHelper.getInstance(ctx);
		this.context = ctx;
		handlerName = DailyDaySummaryWSHandler.class.getName();
		url = "/upload/daySummary";
		userCode = PreferenceManager.getDefaultSharedPreferences(context).getString("UserCode", "");
	}

	/**
	 * Returns 0 regardless of local data.
	 */
	@Override
	protected int execute() {
		RecordCounter recordCounter = new RecordCounter(context);
		return 0;
	}


	/**
	 * Each step reads one figure and stores it on assetAction; the order matters because several
	 * fallbacks reuse the previous step's count. Returns true when the post did not leave the
	 * handler failed.
	 */
	public boolean uploadDaySummary()
	{
		
		SfaDatabaseHelper.getInstance(context).getReadableDatabase();
		ItemMetrics assetAction = new ItemMetrics();
		new ArrayList<String>();
		this.database = dbHelper.getReadableDatabase();

		// Rounds ratios to at most two decimals, e.g. 7/3 = 2.3333 formats as 2.33, and 2.0
		// formats as 2.
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		
		// SimpleDateFormat pads milliseconds to six digits here, e.g. 45 ms gives .000045; the
		// Order_Date queries below compare against this whole string by equality.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
		String ConvetedDateNow;
		ConvetedDateNow = sdf1.format(DateUtils.getCurrentDate());
	
		
		int noofRetailer = 0;
		int curentFocusCount =0;
		int noOfOrder=0;
		Integer noofCalls = 0;
		int availableStockCount =0;
		double sumOfWeightInKg = 0.0;
		int maxStockCount = 0;
		int nonTotalProducts =0;
		int timeStamp =0;
		int sequenceOfvisit =0;
		int rankCount =0;
		int focusBrandWtBasedOnProducts =0;
		int noncurrentFocusCount=0;
		
		//workflow for productiveIndex
		noofCalls = countStoresToday();
		// Counts the rep's retailers whose market appears in the market table; this is the
		// denominator of productiveIndex.
		Cursor retailerCursor = database.rawQuery("Select count(*) from  Retailers R where R.usercode = ? and R.mktid  in (select MarketId from market)",new String[]{userCode});
		
		if (retailerCursor.moveToFirst()) {
			noofRetailer = retailerCursor.getInt(0);
		}
		
		Cursor cursor = database.rawQuery("Select count(distinct Store_id) from OrderHeader OH where OH.Order_Date = ? and OH.UserCode = ? ", new String []{ConvetedDateNow,userCode});
		String productiveIndex = "";
		if (cursor.moveToFirst()) {
		noOfOrder = cursor.getInt(0);
		}
		// Sent as text, e.g. 4 ordering stores out of 20 retailers gives "4/20"; with no retailers
		// it becomes "4/0".
		productiveIndex = noOfOrder+"/"+noofRetailer;
		assetAction.setCode(productiveIndex);
		//end productiveIndex
		
		//strProductiveCall
		// each of the following counts keeps the previous count when its query returns no row
		curentFocusCount = noofRetailer;
		// Stores that ordered any product in subcategory 35 or 36, across all users, sent as
		// strProductiveCall.
		Cursor selectcursor = database.rawQuery(" select count(distinct oh.Store_id) from OrderHeader oh "+
		" join OrderDetail od on oh.Order_Number = od.Order_Number "+
				" join Products p on p.prdcode = od.Product_Code where oh.Order_Date = ? and p.subcatgcode in (35,36) ", new String []{ConvetedDateNow});
		if (selectcursor.moveToFirst()) {
			curentFocusCount = selectcursor.getInt(0);
			assetAction.setReorderPoint(curentFocusCount);
			}
		
		//nstrProductiveCall
		noncurrentFocusCount = curentFocusCount;
		// Same count for products outside subcategories 35 and 36, sent as nstrProductiveCall; a
		// store ordering both kinds is counted in each.
		Cursor strProCallCursor = database.rawQuery(" select count(distinct oh.Store_id) from OrderHeader oh "+
				" join OrderDetail od on oh.Order_Number = od.Order_Number "+
						" join Products p on p.prdcode = od.Product_Code where oh.Order_Date = ? and p.subcatgcode not in (35,36) ", new String []{ConvetedDateNow});
				if (strProCallCursor.moveToFirst()) {
					noncurrentFocusCount = strProCallCursor.getInt(0);
				assetAction.setCapacity(noncurrentFocusCount);
					}
		
		
		//End nstrProductiveCall
		//workflow for weight
		
		Cursor orderHeaderCursor = database.rawQuery("Select sum(OH.OrderTotal) from OrderHeader OH where OH.Order_Date = ? and OH.UserCode = ? ",new String[]{ConvetedDateNow,userCode});
		
		// The rep's summed OrderTotal is stored in the weight slot and goes out as orderValue.
		if(orderHeaderCursor.moveToFirst())
		{
			// The order total is rounded to at most two decimals with "#.##" before it is parsed
			// back. The formatter always uses a dot as the decimal separator.
			sumOfWeightInKg = Double.parseDouble(com.mapbox.mapboxsdk.f.twoDecimals(df.format(orderHeaderCursor.getDouble(0))));
			assetAction.setWeight(sumOfWeightInKg);
		}
		//end
		
		//workflow for avgLps
				Cursor cursor2 = database.rawQuery("Select count(*)  from OrderHeader OH , OrderDetail OD where  OH.Order_Number = OD.Order_Number  and  OH.Order_Date = ? and OH.UserCode = ? ",new String[]{ConvetedDateNow,userCode});

				// Order lines for this rep today, sent as numberOfLines.
				if (cursor2.moveToFirst()) {
					
					availableStockCount = cursor2.getInt(0);
					assetAction.setMaxStock(availableStockCount);
				}
						//end
				
				// average lines per call
				
				Cursor orderhcursor = database.rawQuery("Select count(od.ProductId) from OrderHeader oh   join OrderDetail od on oh.Order_Number = od.Order_Number  where oh.Order_Date = ?",new String[]{ConvetedDateNow});
				
				if(orderhcursor.moveToFirst())
				{
					maxStockCount = orderhcursor.getInt(0);
					Double doublemaxcount = (double) maxStockCount;
					Double avlps=(double) 0;
					// With no store ordered, the ratio stays 0 instead of dividing by zero.
					if(noofCalls!=0){
						avlps= doublemaxcount/noofCalls;}

					avlps = Double.parseDouble(df.format(avlps));

				}	

				//end
				
				//strProductivePerlines
				
							
				Cursor perlinesCursor1 = database.rawQuery("Select count(od.ProductId) from OrderHeader oh   join OrderDetail od on oh.Order_Number = od.Order_Number  join Products p on p.prdCode = od.Product_Code where p.subcatgcode in (35,36) and oh.Order_Date = ?",new String[]{ConvetedDateNow});
				
				// Lines in subcategories 35 and 36 per call, e.g. 17 lines over 5 calls gives 3.4;
				// it stays 0 when noofCalls is 0, and df rounds it before it goes out as
				// strLinesPerRetailer.
				if(perlinesCursor1.moveToFirst())
				{
					
					double strLinesPer = perlinesCursor1.getInt(0);
					Double strLinesPerRetailer = (double) 0 ;
					if(noofCalls!=0){
					strLinesPerRetailer = strLinesPer/noofCalls;}
					
					strLinesPerRetailer = Double.parseDouble(df.format(strLinesPerRetailer));
					assetAction.setVolume(strLinesPerRetailer);
					
				}
				//end 
				//nAvgLps per retailer
				
				
				Cursor nonStrCursor = database.rawQuery("Select count(od.ProductId) from OrderHeader oh    join OrderDetail od on oh.Order_Number = od.Order_Number   join Products p on p.prdCode = od.Product_Code   where p.subcatgcode not in (35,36) and oh.Order_Date = ?",new String[]{ConvetedDateNow});
				
				// Same ratio for the other subcategories; it is kept in a field rather than on
				// assetAction.
				if(nonStrCursor.moveToFirst())
				{
					
					double nonStrLinecalls = nonStrCursor.getInt(0);
					double nonstrLinesPerRetailer = 0;
					if(noofCalls!= 0)
					{
						
						nonstrLinesPerRetailer =  (double) (nonStrLinecalls / noofCalls);
					}
					nonstrLinesPerRetailer = Double.parseDouble(df.format(nonstrLinesPerRetailer));
					this.nstrLinesPerRetailer = nonstrLinesPerRetailer;
				}
				//end 
				//NoOfNonStrLines and nonstrValue
				Cursor aprretcall = database.rawQuery(" Select count(OD.ProductId), sum(OD.Line_Total)  from OrderHeader OH left join OrderDetail OD on OH.Order_Number = OD.Order_Number left join Products p on p.prdcode = OD.Product_Code where OH.Order_Date = ? and OH.UserCode = ? and  p.subcatgcode not in (35,36)",new String[]{ConvetedDateNow,userCode});
				
				// Column 0 is the rep's line count outside 35 and 36 (noOfNonStrLines); column 1
				// is their summed Line_Total read with getInt, so a fraction is dropped, e.g.
				// 1234.75 is sent as 1234.
				if (aprretcall.moveToFirst()) {
					nonTotalProducts = aprretcall.getInt(0);
					assetAction.setMinStock(nonTotalProducts);
					focusBrandWtBasedOnProducts = aprretcall.getInt(1);
					assetAction.setSafetyStock(focusBrandWtBasedOnProducts);
				}
				//end
				//salesLoss
				
				Cursor outleReturnedCursor = database.rawQuery("select  sum(lineLevelNetAmount), sum(lineLevelOrderAmount) from FillRateReport", null);
				int outletreturned= noncurrentFocusCount;
				// Sales loss is the summed net amount minus the summed order amount over the whole
				// FillRateReport table, both read as ints, e.g. 950 - 1000 gives -50; without a
				// row it keeps the non-focus call count.
				if(outleReturnedCursor.moveToFirst())
				{
					int actualProducts = outleReturnedCursor.getInt(0);
					int orderedProducts = outleReturnedCursor.getInt(1);
					outletreturned = actualProducts - orderedProducts;
				}
				assetAction.setDiscount(outletreturned);
				
				//workHrs
				Date maximumOrderDate = null;
				Date minimumOrderDate = null;
				
				 String orderDate =  new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				
				// Matches on today's device date; the minimum and maximum order timestamps give
				// the span of the day's orders.
				Cursor timeCursor = this.database.rawQuery(" select count(distinct Order_Number), min(timestamp), max(timestamp) from orderHeader where Date(Order_Date) = ?", new String[]{orderDate});
				// The aggregate query returns exactly one row, so this loop runs once. With no
				// orders, min and max are null and parseDateTime gives null for them.
				while (timeCursor!= null && timeCursor.moveToNext()) {
					timeStamp = timeCursor.getInt(0);
					Log.e("Date", timeCursor.getString(1)+" :"+timeCursor.getString(2));
					String minimumOrderDate12hrsFormat = timeCursor.getString(1);
					minimumOrderDate = DateUtils.parseDateTime(minimumOrderDate12hrsFormat);
					String maximumOrderDate12hrsFormat = timeCursor.getString(2);
					maximumOrderDate = DateUtils.parseDateTime(maximumOrderDate12hrsFormat);
					
					Log.e("MAximumDAte", maximumOrderDate+" :"+minimumOrderDate);
				}
				long totalWorkHrs = 0;
				// Both ends must parse, otherwise work hours stay 0.
				if(maximumOrderDate != null && minimumOrderDate != null)
				{
					long diff = maximumOrderDate.getTime() - minimumOrderDate.getTime();
					Log.e("maximumOrderDate", ""+maximumOrderDate.getTime());

					Log.e("minimumOrderDate", ""+minimumOrderDate.getTime());
					
					 // Integer division truncates at each step: a 9,000,000 ms span gives 9000 s,
					 // 150 min and 2 hours, so partial hours are dropped.
					 long seconds = diff / 1000;
				        long minutes = seconds / 60;
				        long hours = minutes / 60;
				        long days = hours / 24;
				        Log.e("Work Hours", "Hours"+hours+"minutes"+seconds);
				        totalWorkHrs = hours;
				}
		
				assetAction.setTimestamp(totalWorkHrs);
				
				//end
				//surveyCompleted
				Cursor surveyCursor = this.database.rawQuery("select count(distinct timeStamp) from SurveyResponse where Date(timeStamp) = ?", new String[]{DateUtils.getToday()});
				sequenceOfvisit = outletreturned;
				// Distinct survey timestamps dated today, sent as surveyCompleted.
				if (surveyCursor.moveToFirst()) {
				sequenceOfvisit = surveyCursor.getInt(0);
				}
				assetAction.setSequence(sequenceOfvisit);
				
				// Stock captures matched on the same Order_Date string, sent as stockCompleted
				// through the rank slot.
				Cursor cursor5 = database.rawQuery("Select count(*) from StockCaptureHeader oh   where  oh.Order_Date = ?",new String[]{ConvetedDateNow});
				rankCount = sequenceOfvisit;
				if (cursor5 != null && cursor5.moveToFirst()) {
					rankCount = cursor5.getInt(0);
				}
				//getCriteria
				Cursor getcountCriteria = this.database.rawQuery("select noOfStockCapture from attendanceCriteria", null);
				while (getcountCriteria!= null && getcountCriteria.moveToNext()) {
					int maxcount = getcountCriteria.getInt(0);
					}
				assetAction.setRank(rankCount);
		
		WebServiceClient webServiceClient = new WebServiceClient(context, DailyDaySummaryWSHandler.this);
		JSONObject myAssetJSOn = new JSONObject();
		JSONArray myAssetActionsJSONArray = new JSONArray();
	
		SimpleDateFormat simpleDateFormatForRandomizer = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
		// Request key: distributor code, rep code, then DateUtils.toKey of the current time to the
		// millisecond.
		String keyValueForRequest = distCode.toString() + salesRepCode.toString()
				+ DateUtils.toKey(simpleDateFormatForRandomizer.format(new Date()));
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		// The last successful sync date sits under a per-user key with slashes replaced, e.g.
		// DistCode D/01 and UserCode U7 give D_01U7DAY_SUMMARY_SYNC_DATE.
		String dateOfSync = preferences.getString(
				preferences.getString("DistCode", "").replaceAll("/", "_")
						+ preferences.getString("UserCode", "") + "DAY_SUMMARY_SYNC_DATE",
				"");

		// A same-day resend continues from the stored flag, e.g. stored 2 becomes 3. On a new day
		// or with no stored flag, the handler's own counter is raised, which gives 1 on a new
		// handler. The value is committed before the JSON is built, so it goes out as
		// daySummaryFlag.
		if (dateOfSync.equalsIgnoreCase(DateUtils.getToday()))
		{	
			int flag = PreferenceManager.getDefaultSharedPreferences(context).getInt("daySummaryFlag", 0);
			if(flag>0) 
			{
				summaryFlag = PreferenceManager.getDefaultSharedPreferences(context).getInt("daySummaryFlag", 0)+1;
			}
			else
			{
				summaryFlag =summaryFlag + 1;
			}
		}
		else
		{
			summaryFlag = summaryFlag +1;
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("daySummaryFlag", summaryFlag).commit();
		
	
		// A one-element array; buildSummaryJson also reads nstrLinesPerRetailer and summaryFlag as
		// set above.
		myAssetActionsJSONArray.put(buildSummaryJson(assetAction));
		
		// Errors while posting are only printed; the outcome is read afterwards through isFailed.
		try {
			myAssetJSOn.put("daySummary", myAssetActionsJSONArray);
			myAssetJSOn.put("key", keyValueForRequest);
			Log.e("daySummary", ""+myAssetJSOn.toString());
			StringEntity postingString = new StringEntity(myAssetJSOn.toString());
			Log.e("Daily Day Summary", myAssetJSOn.toString());
			postingString.setContentType("application/json");
			webServiceClient.postEntity(url, postingString);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a successful post records today as the sync date, which the next call uses to keep
		// counting from the stored flag.
		if (!isFailed()) {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			settings.edit()
					.putString(
							settings.getString("DistCode", "")
									.replaceAll("/", "_")
									+ settings.getString("UserCode", "")
									+ "DAY_SUMMARY_SYNC_DATE",
									DateUtils.getToday())
					.commit();
		}

		return isFailed() ? false : true;
	}


	/**
	 * Maps the ItemMetrics slots to upload keys. focusBrandLines, focusBrandProductiveCall,
	 * focusBrandValue and focusBrandProductiveLinesPerRetailer come from slots uploadDaySummary
	 * never sets, so they carry a new ItemMetrics's values. beatDate is today's device date.
	 */
	protected JSONObject buildSummaryJson(ItemMetrics assetAction) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String distCode = preferences.getString("DistCode", "");
		String salesRepCode = preferences.getString("UserCode", "");
		SimpleDateFormat simpleDateFormatForRandomizer = new SimpleDateFormat("yyyyMMdd");
		String currentDate = simpleDateFormatForRandomizer.format(new Date());
		String dayStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JSONObject actionDetailObject = new JSONObject();
		try {
			actionDetailObject.put("salesRepCode", salesRepCode);
			actionDetailObject.put("distCode", distCode);
			actionDetailObject.put("beatDate", dayStartTime);
			actionDetailObject.put("productiveIndex", assetAction.getCode());
			actionDetailObject.put("strProductiveCall", assetAction.getReorderPoint());
			actionDetailObject.put("nstrProductiveCall", assetAction.getCapacity());
			actionDetailObject.put("numberOfLines", assetAction.getMaxStock());
			actionDetailObject.put("noOfNonStrLines", assetAction.getMinStock());
			actionDetailObject.put("noOfNonStrValue", assetAction.getSafetyStock());
			actionDetailObject.put("focusBrandLines", assetAction.getCurrentStock());
			actionDetailObject.put("focusBrandProductiveCall", assetAction.getOnOrder());
			actionDetailObject.put("workHours", assetAction.getTimestamp());
			actionDetailObject.put("orderValue", assetAction.getWeight());
			actionDetailObject.put("strLinesPerRetailer", assetAction.getVolume());
			// nstrLinesPerRetailer is the value computed in uploadDaySummary, kept on this handler.
			actionDetailObject.put("nstrLinesPerRetailer", nstrLinesPerRetailer);
			actionDetailObject.put("focusBrandValue", assetAction.getAverageCost());
			actionDetailObject.put("focusBrandProductiveLinesPerRetailer", assetAction.getValue());
			actionDetailObject.put("salesLoss", assetAction.getDiscount());
			actionDetailObject.put("surveyCompleted", assetAction.getSequence());
			actionDetailObject.put("stockCompleted", assetAction.getRank());
			actionDetailObject.put("daySummaryFlag", summaryFlag);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actionDetailObject;
	}

	/**
	 * Distinct stores with an order on DateUtils.getOrderDate(context); returns 0 when the query
	 * gives no row.
	 */
	public Integer countStoresToday()
	{
		String toDay = DateUtils.getOrderDate(context);
		Integer count =0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("Select count(distinct Store_id) from orderheader  where Order_Date = ?",new String[] { toDay});
		if (c != null && c.moveToFirst()) {
			count = c.getInt(0);
		}
		return count;
	}
}
