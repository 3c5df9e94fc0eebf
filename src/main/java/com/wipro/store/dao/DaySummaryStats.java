/*
 * Builds the day-summary figures as a fixed-order list of display strings by running a chain of
 * SQLite queries one after another over a single reused cursor, closing it before each new query.
 * The order date from DateUtils and the user code from default shared preferences are the query
 * parameters; some queries filter by that user while others cover every user's orders for the
 * date. The distinct-store count fetched first is reused as the divisor for every lines-per-call
 * figure later on. Callers read the result by position, so adding, removing or reordering an add
 * call shifts every later entry.
 */
package com.wipro.store.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Holds the helper, context and user code that the constructor sets; getSummary needs all three
 * and reopens a readable database into the database field on each call.
 */
public class DaySummaryStats {

    private SQLiteDatabase database;
    private SfaDatabaseHelper dbHelper;
    /**
     * Empty when no UserCode preference exists, in which case the user-filtered queries match only
     * rows whose user code is an empty string.
     */
    String userCode = "";
    Context context;

    /**
     * Always returns 18 strings, because every query here is an aggregate without GROUP BY and so
     * yields exactly one row, which makes each moveToFirst succeed.
     */
    public ArrayList<String> getSummary() {
        ArrayList<String> SummaryStatsDetails = new ArrayList<>();
        database = dbHelper.getReadableDatabase();
        double linePerCall = 0;
        double billValue = 0;
        DecimalFormat f = null;
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 3.456 shows
        // as "3.46" and 3.0 shows as "3".
        f = new DecimalFormat("#.##");

        String priceCategoryCDate = DateUtils.getOrderDate(context);
        // Both dates come from the same call; presentDate feeds only the first query.
        String presentDate = DateUtils.getOrderDate(context);

        Cursor cs6 = null;
        String selectQuery6;
        int noOfstores;
        int outlet1;
        int BillCount;

        //Query to fetch the number of stores ordered from on the date
        selectQuery6 = "Select count(distinct Store_id) from orderheader  where Order_Date = ?";
        // Counts stores ordered from on the date across all users, not just userCode, and this
        // count is the divisor for every lines-per-call entry below; it runs on a fresh
        // getReadableDatabase call rather than the database field.
        cs6 = dbHelper.getReadableDatabase().rawQuery(selectQuery6, new String[]{presentDate});
        if (cs6 != null && cs6.moveToFirst()) {

            noOfstores = cs6.getInt(0);
        } else {
            noOfstores = 0;
        }

        //Query to fetch Retailer count
        if (cs6 != null) cs6.close();

        // Counts the user's retailers whose market id appears in Market, which becomes the
        // denominator of the first entry, e.g. 5 stores ordered out of 20 retailers gives "5/20".
        cs6 = database.rawQuery("Select count(*) from  Retailers R where R.usercode = ? and R.mktid  in (select MarketId from market)", new String[]{userCode});


        if (cs6.moveToFirst()) {

            BillCount = cs6.getInt(0);
        } else {
            BillCount = 0;
        }


        //Query to fetch Outlet Count
        cs6.close();
        cs6 = database.rawQuery("Select count(distinct Store_id) from OrderHeader OH where OH.Order_Date = ? and OH.UserCode = ? ", new String[]{priceCategoryCDate, userCode});

        if (cs6.moveToFirst()) {

            outlet1 = cs6.getInt(0);
        } else {
            outlet1 = 0;
        }
        SummaryStatsDetails.add(outlet1 + "/" + BillCount);


        cs6.close();
        // Stores with at least one line in subcategory 35 or 36, across all users; the next query
        // counts the complement, so a store ordering both kinds is counted in both entries.
        cs6 = database.rawQuery(" select count(distinct oh.Store_id) from OrderHeader oh " +
                "  join OrderDetail od on oh.Order_Number = od.Order_Number" +
                "  join Products p on p.prdcode = od.Product_Code" +
                " where oh.Order_Date = ? and p.subcatgcode in (35,36) ", new String[]{priceCategoryCDate});

        if (cs6.moveToFirst()) {

            BillCount = cs6.getInt(0);
            SummaryStatsDetails.add(BillCount + "");
        }

        cs6.close();
        cs6 = database.rawQuery(" select count(distinct oh.Store_id) from OrderHeader oh " +
                "  join OrderDetail od on oh.Order_Number = od.Order_Number" +
                "  join Products p on p.prdcode = od.Product_Code" +
                " where oh.Order_Date = ? and p.subcatgcode not in (35,36) ", new String[]{priceCategoryCDate});

        if (cs6.moveToFirst()) {

            BillCount = cs6.getInt(0);
            SummaryStatsDetails.add(BillCount + "");
        }

        cs6.close();
        // The summed order total is formatted with "#.##" and the result is then passed through
        // f.twoDecimals before it is added.
        cs6 = database.rawQuery("Select sum(OH.OrderTotal) from OrderHeader OH where OH.Order_Date = ? and OH.UserCode = ? ", new String[]{priceCategoryCDate, userCode});

        if (cs6.moveToFirst()) {

            SummaryStatsDetails.add("" + com.mapbox.mapboxsdk.f.twoDecimals(f.format(cs6.getDouble(0))));
        }


        cs6.close();
        // Number of order lines across the user's orders for the date, found by joining each
        // header to its details.
        cs6 = database.rawQuery("Select count(*)  from OrderHeader OH , OrderDetail OD where  OH.Order_Number = OD.Order_Number  and  OH.Order_Date = ? and OH.UserCode = ? ", new String[]{priceCategoryCDate, userCode});

        if (cs6.moveToFirst()) {

            SummaryStatsDetails.add("" + cs6.getInt(0));
        }


        //Query to fetch TotalLPC
        cs6.close();
        cs6 = database.rawQuery("Select count(od.ProductId) from OrderHeader oh " +
                "  join OrderDetail od on oh.Order_Number = od.Order_Number" +
                " where oh.Order_Date = ?", new String[]{priceCategoryCDate});


        if (cs6.moveToFirst()) {

            // Total lines divided by stores ordered from, e.g. 12 lines over 4 stores gives 3,
            // shown as "3"; dividing by 1 when there are no stores avoids division by zero, and
            // the next line then shows "0" in that case.
            linePerCall = cs6.getInt(0) / (noOfstores == 0 ? 1 : (double) noOfstores);

            SummaryStatsDetails.add("" + f.format(noOfstores == 0 ? 0 : linePerCall));
        }


        //Query to fetch LPC for subcategories 35 and 36
        cs6.close();
        cs6 = database.rawQuery("Select count(od.ProductId) from OrderHeader oh " +
                "  join OrderDetail od on oh.Order_Number = od.Order_Number" +
                "  join Products p on p.prdCode = od.Product_Code" +
                " where p.subcatgcode in (35,36) and oh.Order_Date = ?", new String[]{priceCategoryCDate});

        if (cs6.moveToFirst()) {

            // Same calculation limited to subcategories 35 and 36, but still divided by the store
            // count taken over all subcategories.
            linePerCall = cs6.getInt(0) / (noOfstores == 0 ? 1 : (double) noOfstores);

            SummaryStatsDetails.add("" + f.format(noOfstores == 0 ? 0 : linePerCall));
        }

        //Query to fetch LPC for the other subcategories
        cs6.close();
        cs6 = database.rawQuery("Select count(od.ProductId) from OrderHeader oh " +
                "   join OrderDetail od on oh.Order_Number = od.Order_Number " +
                "   join Products p on p.prdCode = od.Product_Code " +
                "  where p.subcatgcode not in (35,36) and oh.Order_Date = ?", new String[]{priceCategoryCDate});

        if (cs6.moveToFirst()) {

            linePerCall = cs6.getInt(0) / (noOfstores == 0 ? 1 : (double) noOfstores);

            SummaryStatsDetails.add("" + f.format(noOfstores == 0 ? 0 : linePerCall));
        }

        //Query to fetch line count and line total for the other subcategories
        cs6.close();


        // Unlike the previous queries this one is limited to the user; the subcatgcode condition
        // drops rows the left joins leave without a product, so the joins act as inner joins.
        cs6 = database.rawQuery(" Select count(OD.ProductId), sum(OD.Line_Total)  from OrderHeader OH left join OrderDetail OD on OH.Order_Number = OD.Order_Number left join Products p on p.prdcode = OD.Product_Code where OH.Order_Date = ? and OH.UserCode = ? and  p.subcatgcode not in (35,36)", new String[]{priceCategoryCDate, userCode});


        if (cs6.moveToFirst()) {

            SummaryStatsDetails.add("" + cs6.getInt(0));

            // getInt truncates the summed line total to a whole number, e.g. 120.75 is added as
            // "120".
            SummaryStatsDetails.add("" + cs6.getInt(1));

        }

        //Query to fetch Focus PBC
        cs6.close();
        cs6 = database.rawQuery("Select count(od.ProductId) from OrderHeader oh " +
                "  join OrderDetail od on oh.Order_Number = od.Order_Number" +
                " where oh.Order_Date = ? and od.productId in (select prdid from products where focusBrand = 1)", new String[]{priceCategoryCDate});

        if (cs6.moveToFirst()) {

            // The focus line count is shown as is, not divided; noOfstores only decides whether it
            // is replaced by "0".
            billValue = cs6.getInt(0);

            SummaryStatsDetails.add("" + f.format(noOfstores == 0 ? 0 : billValue));
        }


        //Query to fetch the line total of focus brand products
        cs6.close();
        cs6 = database.rawQuery("Select sum(od.Line_Total) from OrderHeader oh " +
                " join OrderDetail od on oh.Order_Number = od.Order_Number" +
                " where oh.Order_Date = ? and od.productId in (select prdid from products where focusBrand = 1)", new String[]{priceCategoryCDate});

        if (cs6.moveToFirst()) {


            // Added as a raw double string without the "#.##" format, e.g. "120.5".
            SummaryStatsDetails.add("" + cs6.getDouble(0));
        }

        //Query to fetch Focusoutlet
        cs6.close();
        cs6 = database.rawQuery(" select count(distinct oh.Store_id) from OrderHeader oh " +
                "  join OrderDetail od on oh.Order_Number = od.Order_Number" +
                "  join Products p on p.prdcode = od.Product_Code" +
                " where oh.Order_Date = ?  and od.productId in (select prdid from products where focusBrand = 1)", new String[]{priceCategoryCDate});

        if (cs6.moveToFirst()) {

            BillCount = cs6.getInt(0);
            SummaryStatsDetails.add(BillCount + "");
        }

        //Query to fetch Focus LPC
        cs6.close();
        cs6 = database.rawQuery("Select count(od.ProductId) from OrderHeader oh " +
                "  join OrderDetail od on oh.Order_Number = od.Order_Number" +
                " where oh.Order_Date = ? and od.productId in  (select prdid from products where focusBrand = 1)", new String[]{priceCategoryCDate});


        if (cs6.moveToFirst()) {

            linePerCall = cs6.getInt(0) / (noOfstores == 0 ? 1 : (double) noOfstores);

            SummaryStatsDetails.add("" + f.format(noOfstores == 0 ? 0 : linePerCall));
        }

        //Status Upload
        cs6.close();

        // Upload status covers all of the user's orders on any date: orders with flag 'Y' over all
        // orders, e.g. "3/7".
        cs6 = database.rawQuery("Select count(*) from  OrderHeader R where R.usercode = ? and R.uploadFlag = 'Y'", new String[]{userCode});

        if (cs6.moveToFirst()) {

            BillCount = cs6.getInt(0);
        }

        cs6.close();
        cs6 = database.rawQuery("Select count(*) from  OrderHeader R where R.usercode = ? ", new String[]{userCode});

        if (cs6.moveToFirst()) {
            outlet1 = cs6.getInt(0);
        }
        SummaryStatsDetails.add(BillCount + "/" + outlet1);

        cs6.close();
        cs6 = database.rawQuery("select marketId from Market", new String[]{});

        while (cs6 != null && cs6.moveToNext()) {
            String marketId = cs6.getString(0);
        }

        if (cs6 != null) cs6.close();
        // Order-amount total minus net-amount total over the whole FillRateReport table, with each
        // sum truncated by getInt before the subtraction.
        cs6 = database.rawQuery("select sum(lineLevelNetAmount), sum(lineLevelOrderAmount) from FillRateReport FRP", null);

        if (cs6.moveToFirst()) {

            BillCount = cs6.getInt(1) - cs6.getInt(0);

        }

        SummaryStatsDetails.add(BillCount + "");


        // Survey Done
        cs6.close();
        // Uses today's date rather than the order date, and responses that share a timestamp count
        // once.
        String currentDate = DateUtils.getToday();
        cs6 = database.rawQuery("select count(distinct timeStamp) from SurveyResponse where Date(timeStamp) = ?", new String[]{currentDate});

        if (cs6.moveToFirst()) {

            BillCount = cs6.getInt(0);

        }

        SummaryStatsDetails.add(BillCount + "");


        cs6.close();
        cs6 = database.rawQuery("Select count(*) from StockCaptureHeader oh " +
                " where  oh.Order_Date = ?", new String[]{priceCategoryCDate});

        if ((cs6 != null) && (cs6.moveToFirst())) {

            BillCount = cs6.getInt(0);
        }


        if (cs6 != null) cs6.close();
        // When attendanceCriteria has several rows, the last row read supplies the denominator of
        // the final entry.
        cs6 = database.rawQuery("select noOfStockCapture from attendanceCriteria", null);

        while (cs6 != null && cs6.moveToNext()) {
            outlet1 = cs6.getInt(0);
        }

        SummaryStatsDetails.add(BillCount + "/" + outlet1);

        if (cs6 != null) cs6.close();
        return SummaryStatsDetails;

    }


    /**
     * Reads UserCode once, so a later change to that preference is not seen by an existing
     * instance.
     */
    public DaySummaryStats(Context context) {
        this.context=context;
        userCode = PreferenceManager.getDefaultSharedPreferences(context).getString("UserCode", "");

        dbHelper = SfaDatabaseHelper.getInstance(context);

    }


}
