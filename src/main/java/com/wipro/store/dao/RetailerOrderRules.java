/*
 * Reads retailer order rules from the local SQLite database behind a shared SfaDatabaseHelper and
 * checks order entries and stock capture entries against them. The rules are conditional orders (a
 * parent code set and a child code set, each with a required quantity), brand must orders (a
 * category with a minimum quantity) and must orders (a product with a minimum quantity). Rows are
 * chosen by matching three retailer category codes with LIKE. Most checks come in pairs: the order
 * version parses each entry's quantity from getProductName, and the stock version parses it from
 * getCountedBy. Every query goes through dbHelper3, so those methods need an instance built with
 * the Context constructor.
 */
package com.wipro.store.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.entity.StockCaptureEntity;
import com.wipro.store.jacksonEntities.BrandMustOrder;
import com.wipro.store.jacksonEntities.ConditionalOrder;
import com.wipro.store.jacksonEntities.MustOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RetailerOrderRules extends BaseDao {

    /**
     * Helper obtained from SfaDatabaseHelper.getInstance. Every query method opens its readable
     * database through it. It stays null when the no-argument constructor is used.
     */
    private SfaDatabaseHelper dbHelper3;

    /**
     * Leaves dbHelper3 unset. On such an instance, only the methods that work on the passed lists
     * alone can run: the two sum methods and the two quantity-met checks.
     */
    public RetailerOrderRules() {

    }

    /**
     * Passes the context to BaseDao and fetches the helper instance for that same context.
     */
    public RetailerOrderRules(Context context) {
        super(context);
        this.dbHelper3 = SfaDatabaseHelper.getInstance(context);
    }

    /**
     * Loads the conditional orders with multiple = 0 whose three category columns each contain the
     * matching argument as a substring. For example, an argument of "GR" matches a stored
     * rtrCtgCode1 of "GR,SM".
     */
    public List<ConditionalOrder> getNonMultipleConditionalOrders(String retailerCategory1, String retailerCategory2, String retailerCategory3){
        List<ConditionalOrder> nonMultipleConditionalOrders = new ArrayList<>();
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        // Each value is bound as a parameter and wrapped in % on the SQL side, so LIKE does a
        // substring test. A % or _ inside an argument still acts as a wildcard.
        Cursor cursor = db.rawQuery("select id, childQuantity, parentQuantity, childProductCode, parentProductCode," +
                "mandatory, multiple, rtrCtgCode1, rtrCtgCode2, rtrCtgCode3 from conditionalOrder where " +
                "rtrCtgCode1  like '%'||? ||'%'  and rtrCtgCode2  like  '%'||?||'%' and  rtrCtgCode3 like '%'||? ||'%' and multiple = 0", new String[]{retailerCategory1, retailerCategory2, retailerCategory3});

        while(cursor != null && cursor.moveToNext()){
            // Each row becomes one ConditionalOrder. Columns are read by their position in the
            // select list, so the select list and these indexes must change together.
            ConditionalOrder conditionalOrder = new ConditionalOrder();
            conditionalOrder.setId(cursor.getLong(0));
            conditionalOrder.setChildQuantity(cursor.getInt(1));
            conditionalOrder.setParentQuantity(cursor.getInt(2));
            conditionalOrder.setChildProductCode(cursor.getString(3));
            conditionalOrder.setParentProductCode(cursor.getString(4));
            // The mandatory flag is stored as 1. For multiple, Boolean.valueOf is true only for the
            // text "true" in any case.
            conditionalOrder.setMandatory(cursor.getInt(5) == 1);
            conditionalOrder.setMultiple(Boolean.valueOf(cursor.getString(6)));
            conditionalOrder.setRtrCtgCode1(cursor.getString(7));
            conditionalOrder.setRtrCtgCode2(cursor.getString(8));
            conditionalOrder.setRtrCtgCode3(cursor.getString(9));
            nonMultipleConditionalOrders.add(conditionalOrder);
        }

        // Holds one object per matching row in query order, and is empty when no row matches.
        return nonMultipleConditionalOrders;
    }

    /*
    * Sums all the quantities of the order entries matching the codes in @param brandCodes
    * */
    public int sumOrderQuantityForCodes(List<OrderEntryEntity> orderEntryEntities, String brandCodes){
       // Splits the codes on commas without trimming, so "A, B" yields " B", which matches only a
       // batch number with that leading space. A code listed twice, as in "A,A", adds matching
       // entries twice.
       String[] arr = brandCodes.split(",");
       int totalQuantity = 0;
       for (OrderEntryEntity orderEntryEntity : orderEntryEntities) {
           for (int i = 0; i < arr.length; i++) {
               // Entries are matched on getBatchNumber; a null batch number throws here. Example:
               // entries A with "3" and B with "2", and codes "A,B", give 5.
               if (orderEntryEntity.getBatchNumber().equals(arr[i])) {
                   // The quantity text must parse as an int, or NumberFormatException ends the
                   // whole sum.
                   totalQuantity=totalQuantity+Integer.parseInt(orderEntryEntity.getProductName());
               }
           }
       }

        return totalQuantity;
    }

    /*
    *
    * Sums all the quantities of the stock capture entries matching the codes in @param brandCodes
    * */
    public int sumStockQuantityForCodes(List<StockCaptureEntity> stockCaptureEntities, String brandCodes){
        // Same summing as sumOrderQuantityForCodes, but each stock entry is matched on getStatus
        // and its quantity is parsed from getCountedBy.
        String[] arr = brandCodes.split(",");
        int totalQuantity = 0;
        for (StockCaptureEntity stockCaptureEntity : stockCaptureEntities) {
            for (int i = 0; i < arr.length; i++) {
                if (stockCaptureEntity.getStatus().equals(arr[i])) {
                    totalQuantity=totalQuantity+Integer.parseInt(stockCaptureEntity.getCountedBy());
                }
            }
        }

        return totalQuantity;
    }

    /*
    * Checks the order entries against the must order brands in the brand must order table
    *
    * */
    public boolean isOrderBrandMustOrderSatisfied(ArrayList<OrderEntryEntity> orderEntryEntities, String retailerCtgCode1, String retailerCtgCode2, String retailerCtgCode3, String rtrId){
        // Reads the brand must order categories the query picks for this retailer's three category
        // codes, then requires each of them to be met by the order entries.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();

        String brandCodeQ = "select categoryCode, minQuantity from BrandMustOrder where   " +
                "rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%' and rtrCtgCode3 like '%'||?||'%' and " +
                "(quarterlyMandatory = 1 and categoryCode not in (select distinct subcatgcode from Products where prdid in (  select prdid from orderproductdashboard where rtrId = ? and MTDSalesValue > 0.0))) "+
                "|| " +
                " (mandatory = 1 and categoryCode not in (select distinct subcatgcode from Products where prdid in (  select prdid from orderproductdashboard where rtrId = ? and L3MAvgSalValue > 0.0 ))) "+
                " and categoryCode in (select distinct subcatgcode from products)" ;

        // The five values fill the placeholders in order. rtrId is bound twice because the
        // statement has two rtrId placeholders, one per orderproductdashboard subquery.
        Cursor brandCodeCursor = db.rawQuery(brandCodeQ, new String[]{retailerCtgCode1, retailerCtgCode2, retailerCtgCode3, rtrId, rtrId});

        // minQuantityMet turns true once any entry matches any category. codeMatched is reset for
        // each category row.
        boolean minQuantityMet = false;
        boolean codeMatched = false;
        if (brandCodeCursor != null) {
            while (brandCodeCursor.moveToNext()) {
                String subCatgCode = brandCodeCursor.getString(0);
                int minQuantity = brandCodeCursor.getInt(1);
                int totalQuantity=0;
                codeMatched = false;

                for (OrderEntryEntity orderEntryEntity : orderEntryEntities) {
                    // An entry belongs to a category when its getReason equals the category code;
                    // a null reason throws.
                    if (orderEntryEntity.getReason().equals(subCatgCode)){
                        totalQuantity=totalQuantity+Integer.parseInt(orderEntryEntity.getProductName());
                        codeMatched=true;
                        minQuantityMet=true;
                    }
                }
                // A category fails when its summed quantity is zero or below minQuantity, and the
                // method returns false at once, leaving later categories unchecked. Example:
                // minQuantity 5 with matching entries "2" and "2" gives 4, so the result is false.
                if (totalQuantity == 0 || totalQuantity < minQuantity)
                    return false;
                if (!codeMatched)
                    return false;
            }
        }


        // Reached only when every category passed. With no category rows and a non-null cursor the
        // result is true, so a retailer with no pending categories passes.
        return minQuantityMet || brandCodeCursor != null;
    }

    /*
    * Checks the stock capture entries against the must order brands in the brand must order table
    * */
    public boolean isStockBrandMustOrderSatisfied(ArrayList<StockCaptureEntity> stockCaptureEntities, String retailerCtgCode1, String retailerCtgCode2, String retailerCtgCode3, String rtrId){
        // Same rule check as isOrderBrandMustOrderSatisfied. Each stock entry is matched on
        // getSerialNumber and its quantity comes from getCountedBy; zero or too little stock for
        // any category returns false at once.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();

        String brandCodeQ = "select categoryCode, minQuantity from BrandMustOrder where   " +
                "rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%' and rtrCtgCode3 like '%'||?||'%' and " +
                "(quarterlyMandatory = 1 and categoryCode not in (select distinct subcatgcode from Products where prdid in (  select prdid from orderproductdashboard where rtrId = ? and MTDSalesValue > 0.0))) "+
                "|| " +
                " (mandatory = 1 and categoryCode not in (select distinct subcatgcode from Products where prdid in (  select prdid from orderproductdashboard where rtrId = ? and L3MAvgSalValue > 0.0 ))) "+
                " and categoryCode in (select distinct subcatgcode from products)" ;

        Cursor brandCodeCursor = db.rawQuery(brandCodeQ, new String[]{retailerCtgCode1, retailerCtgCode2, retailerCtgCode3, rtrId, rtrId});

        boolean minQuantityMet = false;
        boolean codeMatched = false;
        if (brandCodeCursor != null) {
            while (brandCodeCursor.moveToNext()) {
                String subCatgCode = brandCodeCursor.getString(0);
                int minQuantity = brandCodeCursor.getInt(1);
                int totalQuantity=0;
                codeMatched = false;

                for (StockCaptureEntity stockCaptureEntity : stockCaptureEntities) {
                    if (stockCaptureEntity.getSerialNumber().equals(subCatgCode)){
                        totalQuantity=totalQuantity+Integer.parseInt(stockCaptureEntity.getCountedBy());
                        codeMatched=true;
                        minQuantityMet=true;
                    }
                }
                if (totalQuantity == 0 || totalQuantity < minQuantity)
                    return false;
                if (!codeMatched)
                    return false;
            }
        }

        return minQuantityMet || brandCodeCursor != null;
    }


    /*
    * Checks if a multiple order is satisfied
    * */
    public long findConditionalOrderId(ArrayList<OrderEntryEntity> orderEntryEntities, String retailerCategory1, String retailerCategory2, String retailerCategory3) {
        // Scans the multiple conditional orders for these categories in query order. Returns the
        // id of the first row whose child codes, summed over the entries' batch numbers, reach
        // childQuantity, and returns 0 when no row does.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id, childProductCode, parentProductCode, childQuantity, parentQuantity from ConditionalOrder where " +
                " rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%' and rtrCtgCode3 like '%'||?||'%' and multiple = '1' ", new String[]{retailerCategory1, retailerCategory2, retailerCategory3});
        // The total is declared outside the loop and reset for each row, so each row is judged
        // on its own quantities.
        int totalQuantity = 0;
        long conditionalOrderId = 0;
        while (cursor != null && cursor.moveToNext()) {
            long orderId = cursor.getLong(0);
            totalQuantity = 0;
            String childProductcodeString = cursor.getString(1);
            // Child codes are split on commas without trimming. A code listed twice counts its
            // matching entries twice, and a null childProductCode value throws on split.
            List<String> childProductCodes = Arrays.asList(childProductcodeString.split(","));
            String parentProductCode = cursor.getString(2);
            List<String> parentProductCodes = Arrays.asList(parentProductCode.split(","));
            int parentQuantity = cursor.getInt(4);
            int childQuantity = cursor.getInt(3);

            for (String childProductCode : childProductCodes) {
                for (OrderEntryEntity orderEntryEntity : orderEntryEntities) {
                    if (childProductCode.equals(orderEntryEntity.getBatchNumber())) {
                        totalQuantity = totalQuantity + Integer.parseInt(orderEntryEntity.getProductName());
                    }
                }
            }

            // Example: childQuantity 6, child codes "X,Y", entries X = "4" and Y = "3" give 7,
            // which is at least 6, so this row's id is returned. A row with childQuantity 0 or
            // less is chosen even with no matching entries.
            if (totalQuantity >= childQuantity) {
                conditionalOrderId = orderId;
                break;
            }

        }
        return conditionalOrderId;
    }

    /*
    * Checks if a multiple order is satisfied
    * */
    public long findStockConditionalOrderId(ArrayList<StockCaptureEntity> stockCaptureEntities, String retailerCategory1, String retailerCategory2, String retailerCategory3) {
        // Same search as findConditionalOrderId over stock entries. Each entry is matched on
        // getStatus and its quantity comes from getCountedBy; the first row reaching childQuantity
        // wins, and 0 means none did.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id, childProductCode, parentProductCode, childQuantity, parentQuantity from ConditionalOrder where " +
                " rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%' and rtrCtgCode3 like '%'||?||'%' and multiple = '1' ", new String[]{retailerCategory1, retailerCategory2, retailerCategory3});
        int totalQuantity = 0;
        long conditionalOrderId = 0;
        while (cursor != null && cursor.moveToNext()) {
            long orderId = cursor.getLong(0);
            String childProductcodeString = cursor.getString(1);
            List<String> childProductCodes = Arrays.asList(childProductcodeString.split(","));
            String parentProductCode = cursor.getString(2);
            List<String> parentProductCodes = Arrays.asList(parentProductCode.split(","));
            int parentQuantity = cursor.getInt(4);
            int childQuantity = cursor.getInt(3);

            totalQuantity = 0;
            for (String childProductCode : childProductCodes) {
                for (StockCaptureEntity stockCaptureEntity : stockCaptureEntities) {
                    if (childProductCode.equals(stockCaptureEntity.getStatus())) {
                        totalQuantity = totalQuantity + Integer.parseInt(stockCaptureEntity.getCountedBy());
                    }
                }
            }

            if (totalQuantity >= childQuantity) {
                conditionalOrderId = orderId;
                break;
            }

        }
        return conditionalOrderId;
    }

    /*
    *
    * Finds the multiple conditional order of the retailer whose parent and child quantities are both met by the order
    * */
    public int findConditionalOrderIdForRetailer(ArrayList<OrderEntryEntity> orderEntryEntities, String retailerId) {
        // Looks up the retailer's three category codes first, then picks the first multiple
        // conditional order for them whose parent total and child total both reach their required
        // quantities.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();

        Cursor cursor = db.rawQuery("select ctgCode , retailerCategory2, retailerCategory3 from retailers where rtrid = ?", new String[]{retailerId});
        String retailerCategory1 = "";
        String retailerCategory2 = "";
        String retailerCategory3 = "";
        // If several rows share the rtrid, the codes from the last one read are kept. If no row
        // matches, the three codes stay empty, and each LIKE pattern becomes '%%'.
        while (cursor != null && cursor.moveToNext()){
            retailerCategory1 = cursor.getString(0);
            retailerCategory2 = cursor.getString(1);
            retailerCategory3 = cursor.getString(2);
        }

        // A second readable database handle is taken from the helper for the conditional order
        // query.
        Cursor conditionalOrderCursor = dbHelper3.getReadableDatabase().rawQuery("select id, childProductCode, parentProductCode, childQuantity, parentQuantity from ConditionalOrder where " +
                " rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%' and rtrCtgCode3 like '%'||?||'%' and multiple = '1' ", new String[]{retailerCategory1, retailerCategory2, retailerCategory3});
        // Both totals are declared outside the loop and reset for each conditional order row.
        int totalParentQuantity = 0;
        int totalChildQuantity = 0;
        int conditionalOrderId = 0;
        int id = 0;
        while (conditionalOrderCursor != null && conditionalOrderCursor.moveToNext()) {
            // The id is read with getInt here, so the result is an int, while the other finders
            // read and return a long.
            id = conditionalOrderCursor.getInt(0);
            totalParentQuantity = 0;
            totalChildQuantity = 0;
            String childProductcodeString = conditionalOrderCursor.getString(1);
            List<String> childProductCodes = Arrays.asList(childProductcodeString.split(","));
            String parentProductCodeString = conditionalOrderCursor.getString(2);
            List<String> parentProductCodes = Arrays.asList(parentProductCodeString.split(","));
            int parentQuantity = conditionalOrderCursor.getInt(4);
            int childQuantity = conditionalOrderCursor.getInt(3);

            for (String parentProductCode : parentProductCodes) {
                for (OrderEntryEntity orderEntryEntity : orderEntryEntities) {
                    if (parentProductCode.equals(orderEntryEntity.getBatchNumber())) {
                        totalParentQuantity = totalParentQuantity + Integer.parseInt(orderEntryEntity.getProductName());
                    }
                }
            }

            for (String childProductCode : childProductCodes) {
                for (OrderEntryEntity orderEntryEntity : orderEntryEntities) {
                    if (childProductCode.equals(orderEntryEntity.getBatchNumber())) {
                        totalChildQuantity = totalChildQuantity + Integer.parseInt(orderEntryEntity.getProductName());
                    }
                }
            }

            // Both totals must pass for the same row. Example: parentQuantity 2, childQuantity 1,
            // entries P = "2" and no child entry give a child total of 0, so the scan moves on.
            // When no row passes, the result is 0.
            if (totalParentQuantity>= parentQuantity && totalChildQuantity >= childQuantity) {
                conditionalOrderId = id;
                break;
            }

        }
        return conditionalOrderId;
    }

    /*
    *
    * Gets the subcategory code of the must order quantity thats not yet met by adding up the quantity from the order
    * */
    public String findUnmetOrderBrandCategory(ArrayList<OrderEntryEntity> orderEntryEntities, String retailerCategory1, String retailerCategory2, String retailerCategory3, String rtrId) {
        // Here LIKE runs the other way: the stored rtrCtgCode columns are the patterns and the
        // arguments are searched. A stored code therefore matches when it is a substring of the
        // retailer's code. Only mandatory = 1 rows are read, and categories whose products appear
        // in the retailer's dashboard rows are left out.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();

            String brandCodeQ = "select categoryCode, minQuantity from BrandMustOrder where mandatory = 1 and  ? like '%'||rtrCtgCode1||'%' and " +
                    "? like '%'||rtrCtgCode2||'%' and ? like '%'||rtrCtgCode3||'%' and categoryCode not in (select subcatgcode from Products where prdcode in ( select prdccode " +
                    "from orderproductdashboard where rtrid = ? ))";

            Cursor brandCodeCursor = db.rawQuery(brandCodeQ, new String[]{retailerCategory1, retailerCategory2, retailerCategory3, rtrId});

            // Holds the most recent category read, but it is returned only from inside the loop.
            String subCatgCode = "";
            // The total is reset for each category, so each category is judged on its own
            // quantities.
            int totalQuantity = 0;
            if (brandCodeCursor != null) {
                while (brandCodeCursor.moveToNext()) {
                    subCatgCode = brandCodeCursor.getString(0);
                    int minQuantity = brandCodeCursor.getInt(1);
                    totalQuantity = 0;

                    for (OrderEntryEntity orderEntryEntity : orderEntryEntities) {
                        if (orderEntryEntity.getReason().equals(subCatgCode)){
                            totalQuantity=totalQuantity+Integer.parseInt(orderEntryEntity.getProductName());

                        }
                    }
                    // Returns the first category whose total is below minQuantity. Unlike the
                    // satisfied checks, a zero total passes when minQuantity is 0 or less.
                    // Example: minQuantity 3 with matching entries "1" and "1" gives 2, so that
                    // category code is returned.
                    if (totalQuantity < minQuantity)
                        return subCatgCode;
                }
            }
         // An empty string means every selected category reached its minimum, or none was
         // selected.
         return "";
    }

    /*
    *
    * Gets the subcategory code of the must order quantity thats not yet met by adding up the quantity from the stock capture
    * */
    public String findUnmetStockBrandCategory(ArrayList<StockCaptureEntity> stockCaptureEntities, String retailerCategory1, String retailerCategory2, String retailerCategory3, String rtrId) {
        // Same search as findUnmetOrderBrandCategory over stock entries. Each entry is matched on
        // getSerialNumber and its quantity comes from getCountedBy; the first category below its
        // minimum is returned.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();

        String brandCodeQ = "select categoryCode, minQuantity from BrandMustOrder where mandatory = 1 and  ? like '%'||rtrCtgCode1||'%' and " +
                "? like '%'||rtrCtgCode2||'%' and ? like '%'||rtrCtgCode3||'%' and categoryCode not in (select subcatgcode from Products where prdcode in ( select prdccode " +
                "from orderproductdashboard where rtrid = ? ))";

        Cursor brandCodeCursor = db.rawQuery(brandCodeQ, new String[]{retailerCategory1, retailerCategory2, retailerCategory3, rtrId});

        String subCatgCode = "";
        int totalQuantity = 0;
        if (brandCodeCursor != null) {
            while (brandCodeCursor.moveToNext()) {
                subCatgCode = brandCodeCursor.getString(0);
                int minQuantity = brandCodeCursor.getInt(1);
                totalQuantity = 0;

                for (StockCaptureEntity stockCaptureEntity : stockCaptureEntities) {
                    if (stockCaptureEntity.getSerialNumber().equals(subCatgCode)){
                        totalQuantity=totalQuantity+Integer.parseInt(stockCaptureEntity.getCountedBy());

                    }
                }
                if (totalQuantity < minQuantity)
                    return subCatgCode;
            }
        }
        return "";
    }


    /*
     *
     * Finds the multiple conditional order whose parent product quantity has been met by the order
     * */
    public long findChildConditionalOrderId(ArrayList<OrderEntryEntity> orderEntryEntities, String retailerCategory1, String retailerCategory2, String retailerCategory3) {
        // Only the parent code set and parentQuantity decide the result here. The returned id,
        // turned into a string, is the kind of value getChildProductCodes looks up.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id, childProductCode, parentProductCode, childQuantity, parentQuantity from ConditionalOrder where " +
                " rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%' and rtrCtgCode3 like '%'||?||'%' and multiple = '1' ", new String[]{retailerCategory1, retailerCategory2, retailerCategory3});
        // The parent total is reset for each row. The first row whose parent quantity is reached
        // wins, and 0 means none was reached.
        int totalQuantity = 0;
        long conditionalOrderId = 0;
        while (cursor != null && cursor.moveToNext()) {
            long orderId = cursor.getLong(0);
            String childProductcodeString = cursor.getString(1);
            String parentProductcodeString = cursor.getString(2);
            // Parent codes are split on commas without trimming, and a code listed twice counts
            // its entries twice.
            List<String> parentProductCodes = Arrays.asList(parentProductcodeString.split(","));
            int parentQuantity = cursor.getInt(4);
            totalQuantity = 0;

            for (String parentProductCode : parentProductCodes) {
                for (OrderEntryEntity orderEntryEntity : orderEntryEntities) {
                    if (parentProductCode.equals(orderEntryEntity.getBatchNumber())) {
                        totalQuantity = totalQuantity + Integer.parseInt(orderEntryEntity.getProductName());
                    }
                }
            }

            // Example: parentQuantity 10, parent codes "P1,P2", entries P1 = "6" and P2 = "5" give
            // 11, which is at least 10, so this id is returned.
            if (totalQuantity >= parentQuantity) {
                conditionalOrderId = orderId;
                break;
            }

        }
        return conditionalOrderId;
    }

    /*
     *
     * Finds the multiple conditional order whose parent product quantity has been met by the stock capture
     * */
    public long findStockParentConditionalOrderId(ArrayList<StockCaptureEntity> stockCaptureEntities, String retailerCategory1, String retailerCategory2, String retailerCategory3) {
        // Stock version of findChildConditionalOrderId. Each entry is matched on getStatus against
        // the parent codes, and its quantity comes from getCountedBy.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id, childProductCode, parentProductCode, childQuantity, parentQuantity from ConditionalOrder where " +
                " rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%' and rtrCtgCode3 like '%'||?||'%' and multiple = '1' ", new String[]{retailerCategory1, retailerCategory2, retailerCategory3});
        int totalQuantity = 0;
        long conditionalOrderId = 0;
        while (cursor != null && cursor.moveToNext()) {
            long orderId = cursor.getLong(0);
            String childProductcodeString = cursor.getString(1);
            String parentProductcodeString = cursor.getString(2);
            List<String> parentProductCodes = Arrays.asList(parentProductcodeString.split(","));
            int parentQuantity = cursor.getInt(4);
            totalQuantity = 0;

            for (String parentProductCode : parentProductCodes) {
                for (StockCaptureEntity stockCaptureEntity : stockCaptureEntities) {
                    if (parentProductCode.equals(stockCaptureEntity.getStatus())) {
                        totalQuantity = totalQuantity + Integer.parseInt(stockCaptureEntity.getCountedBy());
                    }
                }
            }

            if (totalQuantity >= parentQuantity) {
                conditionalOrderId = orderId;
                break;
            }

        }
        return conditionalOrderId;
    }

    /*
    * Checks if the orders quantity is met
    * */
    public Boolean isOrderQuantityMet(ArrayList<OrderEntryEntity> orderEntryEntities, String serialNo, int minQuantity, int quantity) {
        // Adds the extra quantity argument to the sum of the entries whose getReason equals
        // serialNo, so a caller can test an amount not yet in the list. Example: entries "2" and
        // "1", quantity 2 and minQuantity 5 give 5, so the result is true. The boxed result is
        // never null.
        int totalQuantity = 0;
        for (OrderEntryEntity orderEntryEntity : orderEntryEntities) {
            if (orderEntryEntity.getReason().equals(serialNo)) {
                totalQuantity = totalQuantity + Integer.parseInt(orderEntryEntity.getProductName());
            }
        }
        if ((totalQuantity + quantity) >= minQuantity) {
            return true;
        }
        return false;
    }

    /*
     * Checks if the stock capture quantity is met
     * */
    public Boolean isStockQuantityMet(ArrayList<StockCaptureEntity> stockCaptureEntities, String serialNo, int minQuantity, int quantity) {
        // Stock version of isOrderQuantityMet. Entries are matched on getSerialNumber and their
        // counts come from getCountedBy before the extra quantity is added.
        int totalQuantity = 0;
        for (StockCaptureEntity stockCaptureEntity : stockCaptureEntities) {
            if (stockCaptureEntity.getSerialNumber().equals(serialNo)) {
                totalQuantity = totalQuantity + Integer.parseInt(stockCaptureEntity.getCountedBy());
            }
        }
        if ((totalQuantity + quantity) >= minQuantity) {
            return true;
        }
        return false;
    }

    public String getSubcategoryName(String subCatgCode){

        // Finds the display name for a subcategory code.
        SQLiteDatabase db = dbHelper3.getReadableDatabase();

        Cursor subcategoryCursor = db.rawQuery("select distinct subcatg from products where subcatgcode = ?", new String[]{subCatgCode});
        String subcategoryName = "";
        // If several distinct names share the code, the last row read wins. No row leaves the
        // empty string.
        while(subcategoryCursor !=null && subcategoryCursor.moveToNext()){
            subcategoryName = subcategoryCursor.getString(0);
        }
        return subcategoryName;

    }

    /**
     * Unlike findUnmetOrderBrandCategory, this query uses forward LIKE on the stored columns and
     * does not filter on mandatory, so non-mandatory categories are returned too, each with its
     * mandatory flag kept as an int. Categories whose products appear in the retailer's dashboard
     * rows are left out.
     */
    public List<BrandMustOrder> getPendingBrandMustOrders(String retailerCategory1, String retailerCategory2, String retailerCategory3, String rtrId ){

        List<BrandMustOrder> brandMustOrderList = new ArrayList<>();

        SQLiteDatabase db = dbHelper3.getReadableDatabase();

        Cursor brandMustOrderCursor = db.rawQuery("select id, minQuantity, categoryCode, mandatory, rtrCtgCode1, rtrCtgCode2, rtrCtgCode3 from BrandMustOrder where rtrCtgCode1  like '%'||? ||'%'" +
                "  and rtrCtgCode2  like  '%'||?||'%' and  rtrCtgCode3 like '%'||? ||'%' and categoryCode not in (select distinct subcatgcode from Products where prdcode in ( select prdccode" +
                " from orderproductdashboard where rtrid = ?))", new String[]{retailerCategory1, retailerCategory2, retailerCategory3, rtrId});

        while(brandMustOrderCursor !=null && brandMustOrderCursor.moveToNext()){
            BrandMustOrder brandMustOrder = new BrandMustOrder();
            brandMustOrder.setId(brandMustOrderCursor.getLong(0));
            brandMustOrder.setMinQuantity(brandMustOrderCursor.getInt(1));
            brandMustOrder.setCategoryCode(brandMustOrderCursor.getString(2));
            brandMustOrder.setMandatory(brandMustOrderCursor.getInt(3));
            brandMustOrder.setRtrCtgCode1(brandMustOrderCursor.getString(4));
            brandMustOrder.setRtrCtgCode2(brandMustOrderCursor.getString(5));
            brandMustOrder.setRtrCtgCode3(brandMustOrderCursor.getString(6));
            brandMustOrderList.add(brandMustOrder);
        }

        return brandMustOrderList;

    }

    /**
     * Turns the pending brand must order categories into product subcategory names. Here the
     * categoryCode values are matched against products.brandcode, while the exclusion subquery
     * compares them with subcatgcode.
     */
    public List<String> getPendingSubcategories(String ctgCode1, String ctgCode2, String ctgCode3, String rtrId){

        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        List<String> pendingSubcategories = new ArrayList<>();

        Cursor pendingSubcategoriesCursor = db.rawQuery("select distinct subcatg from products where brandcode in (select categoryCode from brandmustorder where rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%'" +
                " and rtrCtgCode3 like '%'||?||'%' and categoryCode not in (select subcatgcode from Products where prdcode in ( select prdccode from orderproductdashboard where rtrid = ?)))", new String[]{ctgCode1, ctgCode2, ctgCode3, rtrId});

        // getCount runs the query. When it is 0, the empty list is returned without stepping the
        // cursor.
        if(pendingSubcategoriesCursor.getCount()>0){
            // If stepping the cursor throws CursorIndexOutOfBoundsException, the trace is printed
            // and the rows collected so far are returned.
            try {
                while (pendingSubcategoriesCursor.moveToNext()) {
                    pendingSubcategories.add(pendingSubcategoriesCursor.getString(0));
                }
            }
            catch(CursorIndexOutOfBoundsException e){
                e.printStackTrace();
            }


        }
        return pendingSubcategories;

    }

    /**
     * Matches the three category codes by exact equality, not LIKE. A row is kept only when its
     * whole parentProductCode value equals some product code, so a comma-separated list stays out
     * unless a product code equals that entire text.
     */
    public List<String> getParentProductCodes(String ctgCode1, String ctgCode2, String ctgCode3){
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        List<String> parentProductCodes = new ArrayList<>();
        Cursor brandConditionalOrderCursor = db.rawQuery("select parentProductCode from ConditionalOrder where rtrCtgCode1 = ? and rtrCtgCode2 = ? and rtrCtgCode3 = ?" +
                " and parentProductCode in (select prdcode from Products)", new String[]{ctgCode1, ctgCode2, ctgCode3});
        if (brandConditionalOrderCursor.getCount() > 0) {
           try {
                while (brandConditionalOrderCursor.moveToNext()) {
                    parentProductCodes.add(brandConditionalOrderCursor.getString(0));
               }

            }
            catch(CursorIndexOutOfBoundsException e){
               e.printStackTrace();
           }

        }

        return parentProductCodes;
    }

    /**
     * Returns the child codes of the conditional order with this id, split on commas.
     */
    public List<String> getChildProductCodes(String conditionalOrderId){

        List<String> childProductCodeList = new ArrayList<>();

        SQLiteDatabase db = dbHelper3.getReadableDatabase();

        Cursor conditionalOrderCursor = db.rawQuery("select childProductCode from ConditionalOrder where id = ?", new String[]{conditionalOrderId});
        String childProductcodeString = "";
        // If several rows share the id, the last value read is used; a null column value throws at
        // the isEmpty check.
        while (conditionalOrderCursor != null && conditionalOrderCursor.moveToNext()) {
              childProductcodeString = conditionalOrderCursor.getString(0);

        }
        if(!childProductcodeString.isEmpty()){
            // The list from Arrays.asList is fixed-size, so callers cannot add to or remove from
            // it, unlike the empty ArrayList returned when no codes were found.
            List<String> childProductcodeArray = Arrays.asList(childProductcodeString.split(","));
            return childProductcodeArray;
        }
        return childProductCodeList;

    }

    /**
     * Parent-side counterpart of getChildProductCodes. It has the same last-row rule, the same
     * fixed-size result when codes are found, and an empty ArrayList otherwise.
     */
    public List<String> getParentProductCodesById(String conditionalOrderId){

        List<String> parentProductCodeList = new ArrayList<>();

        SQLiteDatabase db = dbHelper3.getReadableDatabase();

        Cursor conditionalOrderCursor = db.rawQuery("select parentProductCode from ConditionalOrder where id = ?", new String[]{conditionalOrderId});
        String parentProductcodeString = "";
        while (conditionalOrderCursor != null && conditionalOrderCursor.moveToNext()) {
            parentProductcodeString = conditionalOrderCursor.getString(0);

        }
        if(!parentProductcodeString.isEmpty()){
            List<String> parentProductcodeArray = Arrays.asList(parentProductcodeString.split(","));
            return parentProductcodeArray;
        }
        return parentProductCodeList;

    }

    /**
     * The argument is compared with brandConditionalorder.rtrCtgCode. The parentCategoryCode
     * values found there are then matched to products.brandcode to collect distinct subcategory
     * names.
     */
    public List<String> getSubcategoriesByParentCategory(String parentCategoryCode){

        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        List<String> subcategoriesList = new ArrayList<>();

        Cursor conditionalOrderCursor = db.rawQuery("select distinct subcatg from products where brandcode in (select parentCategoryCode from brandConditionalorder where rtrCtgCode = ?)"+
                " ", new String[]{parentCategoryCode});

        if(conditionalOrderCursor.getCount()>0){
            try {
                while (conditionalOrderCursor.moveToNext()) {
                    subcategoriesList.add(conditionalOrderCursor.getString(0));
                }
            }
            catch(CursorIndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }

        return subcategoriesList;
    }


    /**
     * Loads the must orders whose three category columns contain the matching arguments as
     * substrings, one MustOrder per row in query order.
     */
    public List<MustOrder> getMustOrders(String retailerCategory1, String retailerCategory2, String retailerCategory3){
        List<MustOrder> mustOrderList = new ArrayList<>();

        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        Cursor mustOrderCursor = db.rawQuery("select id, productCode, minQuantity, mandatory, rtrCtgCode1, rtrCtgCode2, rtrCtgCode3 from mustOrder where " +
                "rtrCtgCode1  like '%'||? ||'%'  and rtrCtgCode2  like  '%'||? ||'%' and  rtrCtgCode3 like '%'||? ||'%'", new String[]{retailerCategory1, retailerCategory2, retailerCategory3});

        while(mustOrderCursor != null && mustOrderCursor.moveToNext()){

            String m = mustOrderCursor.getString(3);
            Boolean  mandatory = Boolean.valueOf(mustOrderCursor.getString(3));
            MustOrder mustOrder = new MustOrder();
            mustOrder.setId(mustOrderCursor.getLong(0));
            mustOrder.setProductCode(mustOrderCursor.getString(1));
            mustOrder.setMinQuantity(mustOrderCursor.getInt(2));
            // The mandatory flag is true only when the column reads as the integer 1.
            mustOrder.setMandatory(mustOrderCursor.getInt(3) == 1);
            mustOrder.setRtrCtgCode1(mustOrderCursor.getString(4));
            mustOrder.setRtrCtgCode2(mustOrderCursor.getString(5));
            mustOrder.setRtrCtgCode3(mustOrderCursor.getString(6));


            mustOrderList.add(mustOrder);
        }
        return  mustOrderList;
    }

    /**
     * Keeps the must order product codes for these categories only when the code also exists in
     * Products, so rules for products missing from the catalog are dropped.
     */
    public List<String> getMustOrderProductCodes(String retailerCategory1, String retailerCategory2, String retailerCategory3){
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        List<String> productCodeList = new ArrayList<>();
        String codeQuery = "select productCode from MustOrder where rtrCtgCode1 like '%'||?||'%' and rtrCtgCode2 like '%'||?||'%' and rtrCtgCode3 like '%'||?||'%' and productCode in (select prdcode from Products)";
        Cursor cursor = db.rawQuery(codeQuery,new String[]{retailerCategory1, retailerCategory2, retailerCategory3});
        if(cursor.getCount()>0){
            try {
                while (cursor.moveToNext()) {
                    productCodeList.add(cursor.getString(0));
                }
            }
            catch(CursorIndexOutOfBoundsException e){
                e.printStackTrace();
            }


        }
        return productCodeList;
    }

    /**
     * @param param
     * @return scheme codes, descriptions and narrations by rtrid
     */
    public ArrayList<String> getSchemeDescriptions(String[] param) {
        // param supplies the single rtrid placeholder. Schemes are joined to the retailer on
        // channel = ctgname and subtype = valueclassname, and each row becomes
        // "code/description/narration".
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        ArrayList<String> strDetDis = new ArrayList<String>();
        Cursor cursor = db.rawQuery("select sc.CmpschCode, sc.SchDsc, sc.narration from   scheme sc, retailers rt Where sc.channel = rt.ctgname and sc.subtype = rt.valueclassname and rt.rtrid = ?",param);
        if (cursor.getColumnCount() > 0) {
            try {
                // moveToFirst returns false when there are no rows, which leaves the list empty.
                if (cursor.moveToFirst()) {
                    do {
                        String cmpCode = cursor.getString(0);
                        String SchCode = cursor.getString(1);
                        String DetCode = cursor.getString(2);
                        // Java string concatenation turns a null column into the text "null"
                        // inside the joined value.
                        strDetDis.add(cmpCode+"/"+SchCode+"/"+DetCode);
                    } while (cursor.moveToNext());
                }
            } catch (CursorIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return strDetDis;
    }

    /**
     * param supplies the scheme code for the single placeholder. Each scheme detail row joined to
     * its product becomes "name/price", with the selling price read as text.
     */
    public ArrayList<String> getSchemeProductNames(String[] param) {
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        ArrayList<String> arrayList = new ArrayList<String>();
        Cursor cursor = db.rawQuery("select sd.Prdname, p.SellingPrice from schemedetails sd,  products p  where sd.CmpschCode = ? and sd.Prdcode = p.prdcode ;",param);
        if (cursor.getColumnCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String productName = cursor.getString(0);
                    String productPrice = cursor.getString(1);
                    String productPricewithName = productName+"/"+productPrice;
                    arrayList.add(productPricewithName);
                } while (cursor.moveToNext());
            }
        }
        return arrayList;
    }

    /**
     * Returns every product code flagged as a focus brand or a focus product. There are no
     * selection arguments, so null is passed.
     */
    public List <String> getFocusProductCodes(){

        List<String> focusProductCodeList = new ArrayList<>();
        SQLiteDatabase db = dbHelper3.getReadableDatabase();
        Cursor cursor = db.rawQuery("select prdCode from products where focusBrand = 1 or focusProduct = 1", null);

        if(cursor.getCount()>0){
            try {
                while (cursor.moveToNext()) {
                    // Rows are added in query order; a product with both flags set still appears
                    // once, since each row is one product row.
                    focusProductCodeList.add(cursor.getString(0));
                }
            }
            catch(CursorIndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
        return focusProductCodeList;

    }
}
