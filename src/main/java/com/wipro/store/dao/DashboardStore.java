/*
 * Reads dashboard figures from the local SQLite database. Every method opens the database through
 * the helper held in dbHelper2 and runs raw SQL. Result rows are copied into ContentValues maps,
 * or into a single int for the attendance count, so callers never handle cursors. Methods that
 * take a String[] pass it straight to rawQuery as selection arguments, so its length and order
 * must match the '?' placeholders of that method's query. The methods share no state beyond the
 * helper and can be called in any order.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wipro.store.database.SfaDatabaseHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DashboardStore extends BaseDao {

    /**
     * Set once in the constructor and used by every query method.
     */
    private SfaDatabaseHelper dbHelper2;
    public DashboardStore(Context context){
        super(context);
        dbHelper2 = SfaDatabaseHelper.getInstance(context);
    }

    /**
     * Counts Attendance rows whose attendanceAchieved flag is 1. count(*) without GROUP BY yields
     * one row, so the 0 fallback is reached only when no row can be read.
     */
    public int getAttendanceCount() {
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ArrayList> chunks = new ArrayList<ArrayList>();
        Cursor cursor1 = db2.rawQuery("select count(*) from Attendance where attendanceAchieved = 1",null);
        if (cursor1!=null && cursor1.moveToNext()){
            return cursor1.getInt(0);
        }
        return 0;
    }

    /**
     * Returns one map per brand row for the sales rep code in userCode[0], which fills the single
     * placeholder. Quantities become rounded strings, while the value and eco columns are read
     * with getInt.
     */
    public ArrayList<ContentValues> getSalesRepBrandPerformance(String[] userCode) {

        // Pattern #.# keeps at most one fractional digit and drops a trailing zero, so 12.34
        // becomes "12.3" and 7.0 becomes "7".
        DecimalFormat df = new DecimalFormat("#.#");
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> chunks = new ArrayList<ContentValues>();
        Cursor cursor2 = db2.rawQuery("Select brand, lyQty, tyQty, lyValue, tyValue, lyEco, tyEco from "
                + "SalesRepBrandWisePerformance where srpCode = ?",userCode);

        while (cursor2!=null && cursor2.moveToNext()){
            ContentValues cV = new ContentValues();
            cV.put("brand",cursor2.getString(0));
            cV.put("lyQty",df.format(cursor2.getDouble(1)));
            cV.put("tyQty",df.format(cursor2.getDouble(2)));
            cV.put("lyValue",cursor2.getInt(3));
            cV.put("tyValue",cursor2.getInt(4));
            cV.put("lyEco",cursor2.getInt(5));
            cV.put("tyEco",cursor2.getInt(6));
            chunks.add(cV);
        }
        return chunks;
    }

    /**
     * Returns every Attendance row, oldest date first, as maps of date, totalOrders and
     * totalHours. The list is raw-typed but holds only ContentValues.
     */
    public ArrayList getAttendanceHistory() {

        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList chunks = new ArrayList<>();
        Cursor cursor2 = db2.rawQuery("select date, totalOrders, totalHours from Attendance order by date asc",null);

        while (cursor2!=null && cursor2.moveToNext()){
            ContentValues cV = new ContentValues();
            cV.put("date",cursor2.getString(0));
            cV.put("totalOrders",cursor2.getInt(1));
            cV.put("totalHours",cursor2.getDouble(2));
            chunks.add(cV);
        }
        return chunks;

    }

    /**
     * Sums L3MAvgSalValue and MTDSalesValue per product category for one user at one retailer;
     * prms must be {userCode, rtrid} in that order. The inner join on prdid drops lines without a
     * matching product. Categories come out with the largest L3MAvgSalValue sum first, and both
     * sums are read with getInt.
     */
    public ArrayList<ContentValues> getCategorySales(String[] prms) {

        ContentValues cV;
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> topCatgSales = new ArrayList<ContentValues>();
        Cursor cursor2 =db2.rawQuery("select pd.catgcode, pd.catg, sum(opd.L3MAvgSalValue) as temp, sum(opd.MTDSalesValue)  "
                + "from orderproductdashboard opd, products pd "
                + "where  opd.userCode = ? and  opd.rtrid = ? and opd.prdid = pd.prdid   "
                + "group by catgcode order by temp desc ",prms);

        while(cursor2.moveToNext()){
            cV = new ContentValues();
            cV.put("catgCode", cursor2.getString(0));
            cV.put("category", cursor2.getString(1));
            cV.put("L3MAvgSalVal", cursor2.getInt(2));
            cV.put("MTDSalesVal", cursor2.getInt(3));
            topCatgSales.add(cV);
        }
        return topCatgSales;
    }

    /**
     * Ranks customers by sales loss, the order amount minus the invoiced amount from
     * fillRateReport. It returns at most ten entries, biggest loss first, with the amounts copied
     * as the strings SQLite returns.
     */
    public ArrayList getTopSalesLoss() {

        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList chunks = new ArrayList<>();

        // The subquery aggregates per urcode before the LEFT JOIN, so each urcode gives one row
        // even with no Retailers match; such rows carry a null rtrName.
        Cursor cursor2 = db2.rawQuery("  select r.rtrName, fillRate.orderAmt,  fillRate.invoiceAmt, "
                + "(fillRate.orderAmt - fillRate.invoiceAmt) as salesLoss "
                + " from (select urcode, sum(lineLevelNetAmount) as invoiceAmt, "
                + "sum(lineLevelOrderAmount) as orderAmt from fillRateReport group by urcode) as fillRate "
                + " left join Retailers r on r.urccode = fillRate.urcode "
                + " order by salesLoss desc  " ,null);

        // max counts rows read, not rows kept. A row with a null name still uses one of the ten
        // slots, so if three of the first ten rows lack a name the list holds seven entries.
        int max = 0;
        while (cursor2.moveToNext() && max < 10) {
            max++;
            if(cursor2.getString(0) != null){
                ContentValues cV = new ContentValues();
                cV.put("rtrName", cursor2.getString(0));
                cV.put("orderAmt", cursor2.getString(1));
                cV.put("invoiceAmt", cursor2.getString(2));
                cV.put("salesLoss", cursor2.getString(3));
                chunks.add(cV);
            }
        }
        return chunks;
    }

    /**
     * Builds four aging buckets for the user code in userCode[0] and always returns them in this
     * order: the last 13 days, 13 to 27 days old, 27 to 41 days old, and over 41 days. Each bucket
     * holds invCount and dueAmt, the count and balance_amt sum of invoices whose store_id matches
     * a retailer.
     */
    public ArrayList<ContentValues> getInvoiceDueAging(String[] userCode) {

        ContentValues cV;
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> result = new ArrayList<ContentValues>();

        cV = new ContentValues();
        // SQLite's datetime('now') is UTC; only this upper bound adds the 'localtime' modifier.
        // Every range uses <= and >=, so its edges are inclusive.
        String query1 = " SELECT COUNT(*), SUM(IH.balance_amt) "
                + "FROM invoiceheader IH, retailers RT "
                + "WHERE  IH.invoice_date  <= datetime('now', 'localtime') "
                + "AND IH.invoice_date  >= datetime('now', '-13 days') "
                + "AND IH.UserCode = ? AND IH.store_id = RT.rtrid ";

        Cursor c1 = db2.rawQuery(query1, userCode);
        // A COUNT/SUM query without GROUP BY always yields one row, so moveToNext is not checked.
        // With no matching invoices, invCount is "0" and the SUM is NULL.
        c1.moveToNext();
        cV.put("invCount", c1.getString(0));
        cV.put("dueAmt", c1.getString(1));
        c1.close();
        result.add(cV);

        cV = new ContentValues();
        // Second bucket: from 27 days ago up to 13 days ago.
        String query2 = "SELECT COUNT(*), SUM(IH.balance_amt) "
                + "FROM invoiceheader IH, retailers RT "
                + "WHERE IH.invoice_date  >= datetime('now', '-27 days') "
                + "AND IH.invoice_date  <= datetime('now', '-13 days') "
                + "AND IH.UserCode = ? AND IH.store_id = RT.rtrid";

        Cursor c2= db2.rawQuery(query2, userCode);
        c2.moveToNext();
        cV.put("invCount", c2.getString(0));
        cV.put("dueAmt", c2.getString(1));
        c2.close();
        result.add(cV);

        cV = new ContentValues();
        String query3 = "SELECT COUNT(*), SUM(IH.balance_amt) "
                + "FROM invoiceheader IH, retailers RT "
                + "WHERE IH.invoice_date  <= datetime('now', '-27 days') "
                + "and IH.UserCode = ? "
                + "and IH.invoice_date  >= datetime('now', '-41 days') "
                + "AND IH.store_id = RT.rtrid";

        Cursor c3 = db2.rawQuery(query3, userCode);
        c3.moveToNext();
        cV.put("invCount", c3.getString(0));
        cV.put("dueAmt", c3.getString(1));
        c3.close();
        result.add(cV);

        cV = new ContentValues();
        // Last bucket has no lower bound, so it collects every invoice 41 or more days old.
        String query4 = "SELECT COUNT(*), SUM(IH.balance_amt) "
                + "FROM invoiceheader IH, retailers RT "
                + "WHERE IH.invoice_date  <= datetime('now', '-41 days') "
                + "and IH.UserCode = ? "
                + "AND IH.store_id = RT.rtrid";

        Cursor c4 = db2.rawQuery(query4, userCode);
        c4.moveToNext();
        cV.put("invCount", c4.getString(0));
        cV.put("dueAmt", c4.getString(1));
        c4.close();
        result.add(cV);

        return result;
    }

    /**
     * Totals the four current and last target and achievement columns over the whole
     * TargetAchievement table. With no GROUP BY the aggregate gives one row, so the list holds a
     * single map of doubles.
     */
    public ArrayList<ContentValues> getTargetAchievement() {
        ContentValues cV;
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> result = new ArrayList<ContentValues>();
        String query = "select sum(currentPCMonthlyTargetValue) currTgt, sum(currentPCMonthlyTargetAchievement) currAchv, "
                + "sum(lastPCMonthlyTargetValue) lastTgt, sum(lastPCMonthlyTargetAchievement) lastAchv "
                + "from TargetAchievement ";

        Cursor c1 = db2.rawQuery(query, null);
        while (c1!=null && c1.moveToNext()){
            cV = new ContentValues();
            cV.put("currTgt", c1.getDouble(0));
            cV.put("currAchv", c1.getDouble(1));
            cV.put("lastTgt", c1.getDouble(2));
            cV.put("lastAchv", c1.getDouble(3));
            result.add(cV);
        }

        return result;
    }

    /**
     * Lists the outstanding balance per retailer for userCode[0]. Invoices dated strictly before
     * the local current time are grouped by store_id into the retailer name, invoice count and
     * balance_amt sum, largest balance first. Invoices whose store_id has no retailer row are
     * excluded by the join.
     */
    public ArrayList<ContentValues> getOutstandingByRetailer(String[] userCode) {

        ContentValues cV;
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> totalOut = new ArrayList<ContentValues>();

        String query1 = " SELECT rt.rtrname, COUNT(ih.Invoice_number), SUM(ih.balance_amt) as temp "
                + "FROM  invoiceheader ih, retailers rt WHERE "
                + "ih.invoice_date  < datetime('now', 'localtime') "
                + "and ih.UserCode = ? and ih.store_id = rt.rtrid "
                + "group by ih.store_id "
                + "order by temp desc" ;

        Cursor c1 = db2.rawQuery(query1, userCode);
        while (c1.moveToNext()) {
            cV = new ContentValues();
            cV.put("rtrName", c1.getString(0));
            cV.put("invCount", c1.getInt(1));
            cV.put("balance", c1.getDouble(2));
            totalOut.add(cV);
        }

        return totalOut;
    }

    /**
     * Same category totals as getCategorySales, but across all retailers, so prms holds only the
     * user code.
     */
    public ArrayList<ContentValues> getCategorySalesForUser(String[] prms) {

        ContentValues cV = null;
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> topCatgSales = new ArrayList<ContentValues>();

        Cursor cursor2 = db2.rawQuery("select pd.catgcode, pd.catg, sum(opd.L3MAvgSalValue) as temp, "
                + "sum(opd.MTDSalesValue) "
                + "from orderproductdashboard opd, products pd "
                + "where opd.userCode = ? and  opd.prdid = pd.prdid  "
                + "group by catgcode order by temp desc ",prms);

        while(cursor2.moveToNext()){
            cV = new ContentValues();
            cV.put("catgCode", cursor2.getString(0));
            cV.put("category", cursor2.getString(1));
            cV.put("L3MAvgSalVal", cursor2.getInt(2));
            cV.put("MTDSalesVal", cursor2.getInt(3));
            topCatgSales.add(cV);
        }

        return topCatgSales;
    }

    /**
     * Breaks one category into sub-categories for a user and retailer; prms must be {userCode,
     * rtrid, catgcode} in that order. Sub-category code and name are stored under the catgCode and
     * category keys that the category methods also use.
     */
    public ArrayList<ContentValues> getSubCategorySales(String[] prms) {

        ContentValues cV = null;
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> topSubCatgSales = new ArrayList<ContentValues>();

        Cursor cursor2 = db2.rawQuery("select pd.subcatgcode, pd.subcatg, sum(opd.L3MAvgSalValue) as temp, "
                + "sum(opd.MTDSalesValue)  "
                + "from orderproductdashboard opd,  products pd "
                + "where opd.userCode = ? and  opd.rtrid = ? and opd.prdid = pd.prdid and pd.catgcode = ? "
                + "group by pd.subcatgcode order by temp desc  ",prms);

        while(cursor2.moveToNext()){
            cV = new ContentValues();
            cV.put("catgCode", cursor2.getString(0));
            cV.put("category", cursor2.getString(1));
            cV.put("L3MAvgSalVal", cursor2.getInt(2));
            cV.put("MTDSalesVal", cursor2.getInt(3));
            topSubCatgSales.add(cV);
        }
        return topSubCatgSales;
    }

    /**
     * Returns the TargetAchievement rows for sales rep code prms[0], each of the four values
     * formatted with #.# as in getSalesRepBrandPerformance. A code with no rows gives an empty
     * list.
     */
    public ArrayList<ContentValues> getTargetAchievementBySalesRep(String[] prms) {
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        DecimalFormat df = new DecimalFormat("#.#");
        ArrayList<ContentValues> result = new ArrayList<ContentValues>();

        Cursor c1 = db2.rawQuery("select currentPCMonthlyTargetValue,currentPCMonthlyTargetAchievement, "
                + "lastPCMonthlyTargetValue, lastPCMonthlyTargetAchievement "
                + "from TargetAchievement where salesRepCode = ?",prms);

        while (c1!=null && c1.moveToNext()){
            ContentValues cV = new ContentValues();
            cV.put("currentPCTgt", df.format(c1.getDouble(0)));
            cV.put("currentPCAchv", df.format(c1.getDouble(1)));
            cV.put("lastPCTgt", df.format(c1.getDouble(2)));
            cV.put("lastPCAchv", df.format(c1.getDouble(3)));
            result.add(cV);
        }
        return result;
    }

    /**
     * Returns up to ten retailers for user prms[0], ranked by summed L3QAvgSales, highest first,
     * with the sum as a string under value. Only codes present in both retailerdashboard and
     * retailers appear.
     */
    public ArrayList<ContentValues> getTopRetailersBySales(String[] prms) {
        ContentValues cV = null;
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> topRetailerSales = new ArrayList<ContentValues>();
        Cursor cursor2 =db2.rawQuery("  select rt.rtrname,  sum(rd.L3QAvgSales) as temp from retailerdashboard rd, retailers rt "
                + "where  rd.userCode = ? and rd.RtrCode = rt.rtrcode group by rd.RtrCode order by temp desc  ",prms);

        int max = 0;
        while(cursor2.moveToNext() && max < 10) {
            max++;
            cV = new ContentValues();
            cV.put("rtrName", cursor2.getString(0));
            cV.put("value", cursor2.getString(1));
            topRetailerSales.add(cV);
        }

        return topRetailerSales;
    }

    /**
     * Counterpart of getTopRetailersBySales that ranks by summed L3MavgSales and lists the lowest
     * ten first, under the same rtrName and value keys.
     */
    public ArrayList<ContentValues> getBottomRetailersBySales(String[] prms) {
        ContentValues cV = null;
        SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
        ArrayList<ContentValues> bottomRetailerSales = new ArrayList<ContentValues>();
        Cursor cursor2 =db2.rawQuery(" select rt.rtrname,  sum(rd.L3MavgSales) as temp  from retailerdashboard rd, retailers rt "
                + "where  rd.userCode = ? and  rd.RtrCode = rt.rtrcode group by rd.RtrCode order by temp asc ",prms);

        int max = 0;
        while(cursor2.moveToNext() && max < 10) {
            max++;
            cV = new ContentValues();
            cV.put("rtrName", cursor2.getString(0));
            cV.put("value", cursor2.getString(1));
            bottomRetailerSales.add(cV);
        }
        return bottomRetailerSales;
    }
}
