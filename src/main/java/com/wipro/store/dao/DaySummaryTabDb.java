/*
 * Supplies the day-summary tab screens with rows read from SQLite: spinner entries for markets and
 * stores, plus per-order, per-product and per-subcategory order tables. The user code and the beat
 * order date are read once in the constructor and bound into the store, order and product queries.
 * Both spinner lists start with an "All" entry ahead of the database rows. The table methods take
 * a store id and a market id, where "0" means no filter, choose one of three prepared SQL strings
 * from them, and reuse ContactDetails setters as generic text slots, e.g. setPhone carries a
 * retailer name.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.ContactDetails;
import com.wipro.store.entity.TokenPair;

import java.util.ArrayList;

/**
 * Every query method first opens the writable database into the shared database field; userCode
 * and date stay fixed after construction.
 */
public class DaySummaryTabDb {

    private SQLiteDatabase database;
    private SfaDatabaseHelper dbHelper;
    private String userCode = "";
    /**
     * Order date from BeatDataStore, bound as the date parameter of every query except the market
     * list.
     */
    String date;
    public DaySummaryTabDb(Context context){
        dbHelper = SfaDatabaseHelper.getInstance(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        userCode = preferences.getString("UserCode", "");
        String userCode1 = preferences.getString("UserId", "");
        BeatDataStore beatDataStore=new BeatDataStore(context);
        date=beatDataStore.getOrderDate();
    }


    /**
     * Returns the user's markets for a spinner with an "All"/"All Routes" pair first; each later
     * pair carries MarketId as access token and MarketName as refresh token.
     */
    public ArrayList<TokenPair> getMarkets(){
        ArrayList<TokenPair> market=new ArrayList<>();
        try {
            Log.d("DaySummaryTabDbModel","inside  getMarketId...");
            database=dbHelper.getWritableDatabase();
            Cursor dataset = database.rawQuery("Select MarketId, MarketName from  Market mk where  mk.usercode = ?", new String[]{userCode});
            TokenPair marketDetails= new TokenPair();
            marketDetails.setRefreshToken("All Routes");
            marketDetails.setAccessToken("All");
            // The loop adds the pending entry before advancing the cursor, so the sentinel built
            // above is added even when the cursor is empty, and each row is added on the following
            // pass.
            do {
                market.add(marketDetails);
                if (!dataset.moveToNext())
                    break;
                marketDetails= new TokenPair();
                marketDetails.setAccessToken(dataset.getString(0));
                marketDetails.setRefreshToken(dataset.getString(1));
            } while (true);
            Log.d("DaySummaryTabDbModel","spinner market:"+market.size());
            return market;
        }catch(SQLException exception){
            throw exception;
        }
    }


    /**
     * A null marketID lists stores from all markets; otherwise marketID is bound first, ahead of
     * date and userCode, matching the placeholder order in T1_Store. Only stores marked Ordered or
     * Collection in BeatCompliance on the date appear.
     */
    public ArrayList<ContentValues> getStores(String marketID) {
        ArrayList<ContentValues> store = new ArrayList<>();
        String selectQuery="";
        try {
            Log.d("DaySummaryTabDbModel", "date:" + date);
            database = dbHelper.getWritableDatabase();

            Cursor dataset;
            if (marketID == null) {
               selectQuery=T1_StoreWithoutMarket;
                dataset = database.rawQuery(selectQuery, new String[]{date,userCode});
            } else {
                selectQuery = T1_Store;
                dataset = database.rawQuery(selectQuery, new String[]{marketID, date,userCode});
            }
            Log.d("Store Fetching SQL", "++++++" + selectQuery);
            // Sentinel entry with id "All"; the same add-then-advance loop as getMarkets puts it
            // at index 0.
            ContentValues cv = new ContentValues();
            cv.put("name", "All Stores");
            cv.put("id", "All");

            do {
                store.add(cv);
                if (!dataset.moveToNext())
                    break;
                cv = new ContentValues();
                cv.put("id", dataset.getString(0));
                cv.put("name", dataset.getString(1));
            } while (true);
            Log.d("DaySummaryTabDbModel", "spinner store:" + store.size());
            return store;
        }catch (SQLException exception) {
            throw exception;
        }
    }

    // T1  (Order Details)
    public ArrayList<ContactDetails> getOrderDetails(String storeID,String markettId) {
        // storeID must be non-null, and markettId too whenever storeID is "0", since
        // equalsIgnoreCase is called on them; the three branches cover every combination, so
        // dataset is always assigned.
        ArrayList<ContactDetails> tableRow=new ArrayList<>();
        String selectQuery="";
        String store=storeID;
        String market =markettId;
        try {
            Log.d("DaySummaryTabDbModel", "inside  get tab1 details...");
            Cursor dataset=null;
            ContactDetails cd;
            database = dbHelper.getWritableDatabase();
            // A selected store takes precedence over the market, since each store belongs to one
            // market.
            if(store.equalsIgnoreCase("0") && market.equalsIgnoreCase("0")){
                selectQuery=GET_T1_STORE_Details_1;
                dataset=database.rawQuery(selectQuery,new String[]{userCode,date});
            }else if(!store.equalsIgnoreCase("0")){
                selectQuery=GET_T1_STORE_Details_2;
                dataset=database.rawQuery(selectQuery,new String[]{storeID,userCode,date});
            }else if(store.equalsIgnoreCase("0") && !market.equalsIgnoreCase("0")) {
                selectQuery = GET_T1_STORE_Details_3;
                dataset = database.rawQuery(selectQuery, new String[]{market, userCode, date});
            }

            // Unlike the spinner loops, this loop advances before reading, so an empty cursor
            // yields an empty list.
            do{
                if (!dataset.moveToNext())
                    break;
                cd =  new ContactDetails();

                cd.setPhone(dataset.getString(0));      // retailer Name

                // Reading the total through getDouble gives it a decimal part, e.g. 250 becomes
                // "250.0".
                cd.setMobile("" +dataset.getDouble(1)); // Total order value for retailer

                // Column 3 is uploadFlag; column 2, the order number, feeds only the line-count
                // query below.
                cd.setRegion(dataset.getString(3));

                // Order lines

                Cursor dataset1 = database.rawQuery("select count(*) from orderdetail where order_number = ?", new String[]{dataset.getString(2)});
                // count(*) always returns one row, so moveToFirst succeeds even for an order with
                // no detail lines.
                dataset1.moveToFirst();
                // The int count becomes a double, so the country field reads like "3.0" for three
                // lines.
                double d = Double.parseDouble(dataset1.getInt(0) + "");
                dataset1.close();

                cd.setCountry(""+d);

                tableRow.add(cd);
            }while(true);

        }
        catch (SQLException exception) {
            throw exception;
        }

        return tableRow;
    }
    // T3
    public ArrayList<ContactDetails> getSubcategoryDetails(String storeID,String markettId) {

        // These queries do not filter by userCode, so every user's orders on the date are
        // included.
        ArrayList<ContactDetails> tableRow=new ArrayList<>();
        String selectQuery="";
        String store=storeID;
        String market =markettId;
        try {
            Log.d("DaySummaryTabDbModel", "inside  getTab3Details...");
            Cursor dataset=null;
            ContactDetails cd ;
            database=dbHelper.getWritableDatabase();


            // Same "0" convention and store precedence as getOrderDetails; here the date is
            // bound first, then the store or market.
            if(store.equalsIgnoreCase("0") && market.equalsIgnoreCase("0")){
                selectQuery=GET_T3_SKU_DETAILS_1;
                dataset=database.rawQuery(selectQuery,new String[]{date});
            }else if(!store.equalsIgnoreCase("0")){
                selectQuery=GET_T3_SKU_DETAILS_2;
                dataset=database.rawQuery(selectQuery,new String[]{date,storeID});
            }else if(store.equalsIgnoreCase("0") && !market.equalsIgnoreCase("0")) {
                selectQuery = GET_T3_SKU_DETAILS_3;
                dataset = database.rawQuery(selectQuery, new String[]{date, market});
            }

            do{
                if (!dataset.moveToNext())
                    break;
                cd =new ContactDetails();

                // Columns are subcategory, summed quantity, summed line total and the count of
                // distinct stores, all read as strings.
                cd.setDistrict(dataset.getString(0));

                cd.setCity(dataset.getString(1));   //Order Quantity

                cd.setStreet(dataset.getString(2)); // Line Total

                cd.setPostalCode(dataset.getString(3));

                tableRow.add(cd);

            }while(true);

        }
        catch (SQLException exception) {
            throw exception;
        }

        return tableRow;
    }
    // T2
    public ArrayList<ContactDetails> getProductDetails(String storeID,String markettId) {
        // One row per product and batch pair, filtered by date and userCode plus the chosen store
        // or market; the ProductId column is never read.
        ArrayList<ContactDetails> tableRow = new ArrayList<>();
        String selectQuery = "";
        String store = storeID;
        String market = markettId;
        try {
            Log.d("DaySummaryTabDbModel", "inside  getTab3Details...");
            Cursor dataset = null;
            ContactDetails cd;
            database = dbHelper.getWritableDatabase();


            if(store.equalsIgnoreCase("0") && market.equalsIgnoreCase("0")){
                selectQuery=GET_T2_SKU_DETAILS_1;
                dataset=database.rawQuery(selectQuery,new String[]{date,userCode});
            }else if(!store.equalsIgnoreCase("0")){
                selectQuery=GET_T2_SKU_DETAILS_2;
                dataset=database.rawQuery(selectQuery,new String[]{date,storeID,userCode});
            }else if(store.equalsIgnoreCase("0") && !market.equalsIgnoreCase("0")) {
                selectQuery = GET_T2_SKU_DETAILS_3;
                dataset = database.rawQuery(selectQuery, new String[]{date, market,userCode});
            }

            do {
                if (!dataset.moveToNext())
                    break;
                cd = new ContactDetails();

                cd.setFirstName(dataset.getString(0)); //Product Name

                cd.setEmail(dataset.getString(1));   //Order Quantity

                // The total is read as a double and parsed back, so it renders like "120.5".
                cd.setLastName(""+Double.parseDouble(""+dataset.getDouble(2))); // Line Total


                tableRow.add(cd);

            } while (true);

        } catch (SQLException exception) {
            throw exception;
        }

        return tableRow;
    }

    /**
     * Sorting by uploadFlag places orders with the same upload state together.
     */
    private static final String GET_T1_STORE_Details_1 = "select distinct  rt.rtrname, oh.OrderTotal, oh.order_number, oh.uploadFlag " +
            "from orderheader oh, retailers rt " +
            "where rt.rtrid = oh.Store_id and oh.UserCode = ? and oh.order_date = ? " +
            "order by oh.uploadFlag ";

    private static final String GET_T1_STORE_Details_2 = "select distinct rt.rtrname, oh.OrderTotal, oh.order_number, oh.uploadFlag " +
            " from orderheader oh, retailers rt " +
            "where rt.rtrid = oh.Store_id  and oh.store_id = ? and oh.UserCode = ? and order_date = ? " +
            "order by oh.uploadFlag ";

    /**
     * The market variant reaches the market through the retailer's mktId and, unlike the other
     * two, has no distinct.
     */
    private static final String GET_T1_STORE_Details_3 = "select rt.rtrname, oh.OrderTotal, oh.order_number, oh.uploadFlag " +
            " from orderheader oh,  retailers rt " +
            "where  oh.store_id = rt.rtrid and rt.mktId = ? and oh.UserCode = ? and oh.order_date = ? " +
            "order by oh.uploadFlag ";

    /**
     * Grouping by ProductId and PrdBatId means a product ordered in two batches yields two rows.
     */
    private static final String GET_T2_SKU_DETAILS_1 = "Select P.prdshrtname, SUM(od.Order_qty), SUM(od.Line_total), od.ProductId " +
            "from  Products P, OrderDetail od, orderheader oh " +
            "where od.order_number = oh.order_number  and oh.order_date = ? and oh.UserCode = ? and " +
            "od.ProductId = P.PrdId and od.PrdBatId = P.PrdBatId group by od.ProductId, od.PrdBatId  order by P.prdshrtname";

    private static final String GET_T2_SKU_DETAILS_2 = "Select P.prdshrtname, SUM(od.Order_qty), SUM(od.Line_total), od.ProductId " +
            "from  Products P, OrderDetail od, orderheader oh " +
            "where od.order_number = oh.order_number  and oh.order_date = ? and oh.store_id = ? and oh.UserCode = ? and " +
            " od.ProductId = P.PrdId and od.PrdBatId = P.PrdBatId group by od.ProductId, od.PrdBatId  order by P.prdshrtname";

    private static final String GET_T2_SKU_DETAILS_3 = " Select P.prdshrtname, SUM(od.Order_qty), SUM(od.Line_total), od.ProductId " +
            "from retailers rt,  Products P, OrderDetail od, orderheader oh " +
            "where od.order_number = oh.order_number and  oh.order_date =  ? and " +
            "oh.store_id =  rt.rtrid and rt.mktid = ? and  oh.UserCode = ? and od.ProductId = P.PrdId and od.PrdBatId = P.PrdBatId " +
            "group by od.ProductId, od.PrdBatId  order by P.prdshrtname";

    /**
     * Per-subcategory totals for the date across all users; in the other two variants the store or
     * market id is bound after the date.
     */
    private static final String GET_T3_SKU_DETAILS_1 = "Select P.subcatg, SUM(od.Order_qty), SUM(od.Line_total) , count(DISTINCT oh.Store_id)" +
            "from Products P, OrderDetail od, orderheader oh " +
            "where od.order_number = oh.order_number and oh.order_date = ? " +
            "and od.ProductId = P.PrdId and od.PrdBatId = P.PrdBatId " +
            "group by p.subcatg  order by P.subcatg";

    private static final String GET_T3_SKU_DETAILS_2 ="Select P.subcatg, SUM(od.Order_qty), SUM(od.Line_total) , count(DISTINCT oh.Store_id)" +
            "from Products P, OrderDetail od, orderheader oh " +
            "where od.order_number = oh.order_number and oh.order_date = ? and " +
            "od.ProductId = P.PrdId and oh.store_id = ? and od.PrdBatId = P.PrdBatId " +
            "group by p.subcatg  order by P.subcatg";

    private static final String GET_T3_SKU_DETAILS_3 =" Select P.subcatg, SUM(od.Order_qty), SUM(od.Line_total), count(DISTINCT oh.Store_id) " +
            "from Products P, OrderDetail od, orderheader oh, retailers rt " +
            "where od.order_number = oh.order_number and oh.order_date = ? and oh.store_id =  rt.rtrid and " +
            "rt.mktid = ? and od.ProductId = P.PrdId and od.PrdBatId = P.PrdBatId " +
            "group by p.subcatg order by P.subcatg";

    /**
     * Placeholders in order are the market id, the beat date and the user code.
     */
    private static final String T1_Store = "Select R.rtrid, R.rtrname " +
            "from BeatCompliance BC , Retailers R " +
            "where  R.rtrid = BC.Storeid and  ( Ordered = 1 or Collection = 1 ) and R.mktid = ? and " +
            " BC.BeatDate = ?  and BC.usercode = ?";

    /**
     * Distinct keeps a store to one entry even if BeatCompliance holds several matching rows for
     * it on the date.
     */
    private static final String T1_StoreWithoutMarket = "Select distinct R.rtrid, R.rtrname " +
            "from BeatCompliance BC , Retailers R " +
            "where  R.rtrid = BC.Storeid and  ( Ordered = 1 or Collection = 1 ) " +
            "and BC.BeatDate = ?  and BC.usercode =  ?";
}
