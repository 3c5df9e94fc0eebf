/*
 * Builds the retailer and salesman dashboards from SQLite tables, using the dbHelper and context
 * set up by BaseDao. Labels and columns come from string-array resources and are paired by index,
 * so label i names column i. Each product category in the performance tables adds a "<entity>
 * Target" and a "<entity> Achievement" entry. The label lists and the maps build these names the
 * same way, so the label list can be used to look up the map values. The two Cursor getters hand
 * their cursor to the caller, who must close it.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wipro.store.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * It loads the dashboard data for the retailer and salesman screens
 * 
 */
public class DashboardDao extends BaseDao {

	public DashboardDao(Context context) {
		super(context);
	}
	
	/**
	 * retailerCode is compared with rtrid, not rtrcode. The method looks up the matching rtrcode
	 * first, because retailerdashboard is keyed by RtrCode.
	 */
	public ContentValues getRetailerAverages(String retailerCode, String userCode){
		String[] params = {retailerCode}; // retailer id
		String[] params2 = {userCode};
		ContentValues values = new ContentValues(2); // Number of cols returning
	
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		
		// We need to pass RtrCode in retailerdashboard, instead RetailerValue. So retrieving it..
		Cursor cursor = database.rawQuery("select rtrcode from retailers where rtrid = ?", params);
		
		// Stays "" when no retailers row matches, and the retailerdashboard lookup then runs with
		// RtrCode = "". If several rows match, the last one wins.
		String retailerCode1 = "";
		while(cursor != null && cursor.moveToNext()){
			retailerCode1 = cursor.getString(0); // Getting RtrCode Value
		}
		cursor.close();
		
		//////////////// Query for getting AVGL3M_ITEMS
		Cursor averageItemsCursor = 
			database.rawQuery("Select count(*) from OrderProductDashBoard" +
					" where L3MAvgSalQty > 0 and Rtrid = ? group by rtrid", params);
		
		// Because of group by rtrid, a retailer with no product where L3MAvgSalQty > 0 returns no
		// row at all. That case is stored as "NA", not "0".
		if(averageItemsCursor != null && averageItemsCursor.moveToNext()) {
			String croutOfIds = averageItemsCursor.getString(0);
			values.put("AVGL3M_ITEMS", croutOfIds);
		} else {
			values.put("AVGL3M_ITEMS", "NA");
		}
		averageItemsCursor.close();
	
		/////////////// Query for getting AVGL3M_VALUE
		Cursor averageValueCursor = database.query("retailerdashboard", 
				new String[]{"L3MAvgSales"}, " RtrCode = ?", new String[]{retailerCode1}, null, null,null);
		// Only the first retailerdashboard row is used. "NA" is stored when the resolved RtrCode
		// has no row.
		if(averageValueCursor != null && averageValueCursor.moveToNext()) {
			String croutOfIds = averageValueCursor.getString(0);
			
			values.put("AVGL3M_VALUE", croutOfIds);
		} else {
			values.put("AVGL3M_VALUE", "NA");
		}
		averageValueCursor.close();
		
		return values;
	}

	/**
     * loading the labels required for the salesman dashboard page
     * @return
     */
    public List<String> getSalesmanDashboardLabels() {
        String dashboardCols[] = context.getResources().getStringArray(R.array.SALESMAN_DASHBOARD_LABELS);
    	List<String> sarray = new ArrayList<String>();        
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(" select entity from SalesRepProductCatgQtdPerformance ", null); 
        // The count > 0 check keeps moveToNext from running on an empty cursor.
        int count = cursor.getCount();
        for(int i = 0; i < dashboardCols.length; i++){
            sarray.add(dashboardCols[i]);
            // Category labels go right after the fourth resource label. With labels A,B,C,D,E and
            // entities X,Y the list is A,B,C,D,X Target,X Achievement,Y Target,Y Achievement,E.
            // With fewer than four labels, no category entries are added.
            if(i == 3){
            	while(count > 0 && cursor.moveToNext()){
            		sarray.add(cursor.getString(0) + " Target");
            		sarray.add(cursor.getString(0) + " Achievement");
            	}
            }            	
        }
        cursor.close();
        return sarray;
    }

    /**
     * loading the labels required for the retailer dashboard page
     * @param params
     * @return
     */
    public List<String> getRetailerDashboardLabels(String[] params) {
        String dashboardCols[] = context.getResources().getStringArray(R.array.RETAILER_DASHBOARD_LABELS);  
    	List<String> sarray = new ArrayList<String>();        
        // params must hold exactly one value, the retailerCode.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(" select entity from RetailerProdCatQTDPerformance where retailerCode = ?", params); 
        int count = cursor.getCount();
        for(int i = 0; i < dashboardCols.length; i++){
            sarray.add(dashboardCols[i]);
            if(i == 3){
            	while(count > 0 && cursor.moveToNext()){
            		sarray.add(cursor.getString(0) + " Target");
            		sarray.add(cursor.getString(0) + " Achievement");
            	}
            }            	
        }
        cursor.close();
        return sarray;
    }

	/**
	 * params must be {retailerCode, UserCode}. Rows come newest OrderDate first.
	 */
	public Cursor getOrderDashboardCursor(String[] params) {
		String orderDashboardColumns[] = context.getResources().getStringArray(
				R.array.ORDER_DASHBOARD_COLUMNS);
		return this.dbHelper.getReadableDatabase().query(
				"orderbookingdashboard", orderDashboardColumns,
				" retailerCode = ? and  UserCode = ?", params, null, null,
				"OrderDate desc");
	}

	/**
	 * params must be {RtrId, UserCode}. Rows are sorted by L3MAvgSalValue, highest first, and the
	 * column order matches the select list.
	 */
	public Cursor getProductPerformanceCursor(String[] params) {
		Cursor cursor = this.dbHelper
				.getReadableDatabase()
				.rawQuery(
						"Select P.prdname, OPDB.MTDSalesQty, OPDB.MTDSalesValue,  OPDB.L3MAvgSalQty, OPDB.L3MAvgSalValue,  P.prdshrtname from Products P, OrderProductDashBoard OPDB where OPDB.Prdid = P.PrdId and OPDB.RtrId = ? and OPDB.UserCode = ? order by OPDB.L3MAvgSalValue desc ",
						params);
		return cursor;
	}

	/**
	 * The single value in params is used as retailerCode, as RtrCode and as rt.rtrid. Each label
	 * is paired with the column at the same index, so the label array must be at least as long as
	 * the column array.
	 */
	public HashMap getRetailerDashboardMap(String[] params) {
		
		HashMap map = new HashMap();
		HashMap<String,Integer> itemCount = new HashMap<String, Integer>();
		
		String retailerDashboardCols[] = context.getResources().getStringArray(R.array.RETAILER_DASHBOARD_COLUMNS);
		String dashboardLbls[] = context.getResources().getStringArray(R.array.RETAILER_DASHBOARD_LABELS);
		
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		
		Cursor targetCursor = database.rawQuery("select entity, target, achievement from RetailerProdCatQTDPerformance where retailerCode = ?", params);
		int count = targetCursor.getCount();
		Cursor cursor = database.query("retailerdashboard", 
				retailerDashboardCols, 
				" RtrCode = ? ", params, null, null, null);
		
		Cursor cursor1 = database.rawQuery("select count(*) from   scheme sc, retailers rt" +
				" Where sc.channel = rt.ctgname and sc.subtype = rt.valueClassName and rt.rtrid = ?" ,params);
		
		while(cursor != null && cursor.moveToNext()){
			for(int i = 0; i < retailerDashboardCols.length; i++){
				map.put(dashboardLbls[i], cursor.getString(i));
				
			}
			// Category entries are added while the first dashboard row is being read. Later rows
			// find targetCursor already used up. If retailerdashboard has no row for the code, the
			// map holds no category entries either.
			while(count > 0 && targetCursor.moveToNext()){
				map.put(targetCursor.getString(0) + " Target", targetCursor.getString(1));
				map.put(targetCursor.getString(0) + " Achievement", targetCursor.getString(2));
			}
		}
		targetCursor.close();
		cursor.close();
		cursor1.close();
		return map;
	}

	public HashMap getSalesmanDashboardMap(String[] params) {
		
		String[] dashboardColumns = context.getResources().getStringArray(R.array.SALESMAN_DASHBOARD_COLUMNS);
		String[] dashboardLabels = context.getResources().getStringArray(R.array.SALESMAN_DASHBOARD_LABELS);
		
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null, cursor1 = null;
		
		//Dashboard of all sales reps
		if( "0".equals(params[0])){
			// params[0] "0" selects the all-reps view. Here params[1] is the userCode and RmCode
			// is fixed to "ALL Routes". MTDLPC is summed and divided by the number of distinct
			// rmid, rounded to one decimal. For example, sums of 30 over 4 routes give 7.5.
			String[] params1 = {params[1], "ALL Routes"};
			cursor= database.rawQuery("Select sum(unBilledOutlets), sum(valuePerBill), " +
					"round((sum(MTDLPC) / count(distinct rmid)),1 ), sum(NewOutletsEnrolled) " +
					"from SalesmanDashboard where userCode = ? and RmCode = ?group by UserCode", params1);		
			cursor1 = database.rawQuery("select entity, target, achievement from SalesRepProductCatgQtdPerformance where srpCode = ?", new String[]{params1[0]});
		}else
		{	
			// Otherwise params is {Rmid, userCode}. In both branches, categories are read with
			// params[1] as srpCode.
			cursor= database.rawQuery("Select sum(unBilledOutlets), sum(valuePerBill), " +
					"sum(MTDLPC), sum(NewOutletsEnrolled) " +
					"from SalesmanDashboard where Rmid = ? and userCode = ?", params);
			cursor1 = database.rawQuery("select entity, target, achievement from SalesRepProductCatgQtdPerformance where srpCode = ?", new String[]{params[1]}); 			
		}
		
		HashMap map = new HashMap();
		// The else query has no group by, so it always yields one row, with null values when
		// nothing matches. The group by in the "0" query yields no row in that case, and the
		// labels are then left out of the map.
		while(cursor != null && cursor.moveToNext()){						
			for(int i = 0; i < dashboardColumns.length; i++){
				map.put(dashboardLabels[i], cursor.getString(i));				
			}
		}

		while(cursor1 != null && cursor1.moveToNext()){
			map.put(cursor1.getString(0) + " Target", cursor1.getString(1));
			map.put(cursor1.getString(0) + " Achievement", cursor1.getString(2));
		}
		cursor.close();
		cursor1.close();
		return map;
	}

}
