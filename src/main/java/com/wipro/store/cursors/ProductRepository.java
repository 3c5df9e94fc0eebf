/*
 * Loads product rows from the app's SQLite database through SfaDatabaseHelper and turns them into
 * StoreItem objects for order taking. The two loaders run one large LEFT JOIN query on Products
 * for a given customer and retailer. It attaches sales history, last captured stock, scheme
 * narrations, must-order and conditional-order setups, brand rules, order targets and the stock
 * left after existing order lines; the filtered loader also appends caller SQL. Both read the
 * distStock preference to hide products with no remaining stock, and both sort rule-bearing
 * products first. getProductByCode is a separate lookup by code containment, and the only shared
 * state is the helper and context set in the constructor.
 */
package com.wipro.store.cursors;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state; each query opens the readable database from the shared helper and
 * closes its cursor before returning.
 */
public class ProductRepository {

    /**
     * Set once in the constructor; getReadableDatabase is called on it per query rather than
     * caching a database handle.
     */
    private SfaDatabaseHelper dbHelper;
    /**
     * Kept only for reading the default SharedPreferences in the two product loaders.
     */
    private Context context;

    /**
     * customerId binds to the urccode joins (captured stock, order-to-take, subgroup targets) and
     * picks the new or old retailer default targets. rtrId binds to every retailers, dashboard and
     * setup lookup.
     */
    public List<StoreItem> loadOrderProducts(String customerId, String rtrId){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing distStock preference reads as 0, which leaves the stock filter off; any
        // nonzero value turns it on.
        int isDistStock = sp.getInt("distStock", 0);
        String filter = "";
        if(isDistStock != 0){
            filter = " where DistStock > 0 ";
        }

        // The must-order, conditional and brand must-order joins keep a setup row only when its
        // category code text contains the retailer's own code. If rtrId is not in retailers, the
        // subquery yields null, the LIKE yields null and the setup columns stay null.
        // BrandConditionalOrder is matched the other way round, with the retailer code containing
        // the setup code. Narration is the group_concat of matching scheme narrations per product
        // code, or an empty string. A product matched by several rows in one join appears once per
        // match.
        SQLiteDatabase db = dbHelper.getReadableDatabase ();
        // DistStock is the product stock minus the summed order_qty of orderdetail rows with the
        // same prdid and prdbatid, floored at 0: stock 10 with 4 ordered gives 6, and with 12
        // ordered gives 0. Target quantity and value come from the customer's
        // OrderToTakeByMatSubgroup row, falling back to DefaultOrderToTake for the retailer type.
        // BMC carries BMO.minQuantity only when the brand appears in brandMustOrderCheck, and is 0
        // otherwise. That check tests quarterlyMandatory rows against categories with
        // month-to-date sales and mandatory rows against categories with three-month average sales
        // for this retailer.
        String query = "Select PRD.prdid, PRD.prdname, PRD.sellingpricewthtax, coalesce(OP.MTDSalesQty,0), coalesce(OP.l3mavgsalqty,0), PRD.mrp, PRD.prdcode, " +
                "(case when SDP.narration is null then '' else SDP.narration end) as narration, (case when (PRD.DistStock - (case when orddt.qty is null then 0 else orddt.qty end)) > 0 then (PRD.DistStock - (case when orddt.qty is null then 0 else orddt.qty end))  else 0 end) as DistStock, "+
                " \tPRD.prdshrtname, PRD.subcatg, PRD.frqBilledPrd, PRD.focusBrand, PRD.sellingPrice, PRD.subcatgcode, " +
                "\tPRD.prdbatid, PRD.focusProduct, (case when MO.minQuantity  is null then 0 else MO.minQuantity end), " +
                " CO.childProductCode, (case when CO.parentQuantity is null then 0 else CO.parentQuantity end), CO.childQuantity, (case when  BCO.parentCategoryCode is null then 0 else BCO.parentQuantity end) brandCondtionalOrder, " +
                " (case when brandMustOrderCheck.brandCode is not null then (case when BMO.categoryCode is null then 0 else BMO.minQuantity end) else 0 end) as BMC, "+
                " MO.mandatory , CO.mandatory, BMO.mandatory, CO.multiple, CO.setupName, MO.setupName, BMO.setupName,LCS.stock,OTT.productCode, (case when OTM.matSubgroup is null then dom.matSubgroup else OTM.matSubgroup end) as matSubgroup, PRD.matSubgroupCode, PRD.matSubgroupName, PRD.focusBrandCode  as brandCode , (case when OTM.totalLinesQuantity is null then dom.totalLinesQuantity else OTM.totalLinesQuantity end) as totalTargetQuantity,  (case when OTM.totalLinesValue is null then dom.totalLinesValue else OTM.totalLinesValue end) as totalTargetValue "+
                " from  Products PRD LEFT OUTER JOIN LastCapturedStock LCS on LCS.prdid = PRD.prdid and LCS.urccode = ? LEFT Outer JOIN " +
                " OrderProductDashBoard OP ON PRD.prdid = OP.prdid  and OP.rtrid = ? "+
                " LEFT Outer Join( " +
                "Select prdcode, group_concat(narration) as "+
                " narration  from scheme sc, schemedetails SD, retailers rt  where  (sc.channel = rt.ctgname or sc.channel = 'ALL') and  (sc.outletClasssification2 = rt.retailerCategory2 or sc.outletClasssification2 = 'ALL') and  (sc.outletClasssification3 = rt.retailerCategory3 or sc.outletClasssification3 = 'ALL') and  (sc.subtype = rt.valueclassname or sc.subtype = 'ALL') and  sc.CmpschCode = SD.CmpschCode and rt.rtrid = ? group by prdCode) as SDP on "+
                "PRD.prdcode = SDP.prdcode " +
                "  LEFT Outer Join mustorder MO on MO.productCode = PRD.prdCode  and MO.rtrCtgCode1 like '%'||(select rt.ctgcode from retailers rt where rtrid = ?)||'%' "+
                " and MO.rtrCtgCode2 like '%'||(select rt.retailerCategory2 from retailers rt where rtrid = ?)||'%' and MO.rtrCtgCode3 like '%'||(select rt.retailerCategory3 from retailers rt where rtrid = ?)||'%'" +
                " LEFT Outer Join ConditionalOrder CO on CO.parentProductCode like '%' || PRD.prdCode || '%'  and CO.rtrCtgCode1 like '%'||(select rt.ctgcode from retailers rt where rtrid = ?)||'%' "+
                " and CO.rtrCtgCode2 like '%'||(select rt.retailerCategory2 from retailers rt where rtrid = ?)||'%' " +
                " and  CO.rtrCtgCode3 like '%'||(select rt.retailerCategory3 from retailers rt where rtrid = ?)||'%' " +
                " LEFT Outer Join BrandConditionalOrder BCO on BCO.parentCategoryCode = PRD.brandCode and (select rt.ctgcode from retailers rt where rtrid = ?) like '%'|| BCO.rtrCtgCode||'%' " +
                " LEFT Outer Join OrderToTake OTT on OTT.productCode = PRD.prdcode and OTT.urccode = ? " +
                " LEFT Outer Join BrandMustOrder BMO on BMO.categoryCode = PRD.brandCode "+
                " and BMO.rtrCtgCode1 like '%'||(select rt.ctgcode from retailers rt where rtrid = ?)||'%' "+
                " and BMO.rtrCtgCode2 like '%'||(select rt.retailerCategory2 from retailers rt where rtrid = ?)||'%' and BMO.rtrCtgCode3 like '%'||(select rt.retailerCategory3 from retailers rt where rtrid = ?)||'%'"+
                " LEFT Outer Join (select od.productid, od.PrdBatId, sum(od.order_qty ) as qty from orderdetail od, products p where p.prdid = od.productid and p.prdbatid = od.prdbatid group by od.productid, od.PrdBatId) as orddt on prd.prdid = orddt.productid and prd.prdbatid = orddt.PrdBatId "+
                " LEFT OUTER Join (select distinct prd.brandCode from Products PRD "+
                " join BrandMustOrder BrMO on BrMO.categoryCode = PRD.brandCode "+
                " and BrMO.rtrCtgCode1 like '%'||(select rt.ctgcode from retailers rt where rtrid = ?)||'%' "+
                " and BrMO.rtrCtgCode2 like '%'||(select rt.retailerCategory2 from retailers rt where rtrid = ?)||'%' "+
                " and BrMO.rtrCtgCode3 like '%'||(select rt.retailerCategory3 from retailers rt where rtrid = ?)||'%' "+
                " where (BrMO.quarterlyMandatory = 1 and BrMO.categoryCode not in (" +
                "select distinct subcatgcode from Products"+
                " where prdid in ( "+
                " select prdid from orderproductdashboard"+
                " where rtrId = ? and MTDSalesValue > 0.0))) "+
                "|| (BrMO.mandatory = 1 and BrMO.categoryCode not in ("+
                "select distinct subcatgcode from Products"+
                " where prdid in ( "+
                " select prdid from orderproductdashboard"+
                " where rtrId = ? and L3MAvgSalValue > 0.0 )))"+
                " ) as brandMustOrderCheck on brandMustOrderCheck.brandCode = PRD.brandCode "+
                "LEFT Outer Join OrderToTakeByMatSubgroup OTM on OTM.matSubgroup = PRD.matSubgroupCode and OTM.urccode = ? "+
                " LEFT Outer Join DefaultOrderToTake dom on dom.matSubgroup = PRD.matSubgroupCode and type = ?";

        // The filter goes straight after the last join. The query has no where clause of its own,
        // so this filter starts with where; with the preference off, the empty string adds
        // nothing.
        query += filter;

        // brandCode here resolves to the output alias for PRD.focusBrandCode. SQLite sorts nulls
        // last under desc, so within a brand code, higher must-order quantities come first and
        // products without a must-order match come last. Ties then go to CO.parentQuantity, the
        // brand must-order check, focus brand and focus product.
        query += " order by brandCode desc, MO.minQuantity desc, CO.parentQuantity desc, brandMustOrderCheck.brandCode desc, PRD.focusBrand desc, PRD.focusProduct desc " ;

        // An empty customer code means the default targets for a new retailer apply
        Cursor c = db.rawQuery(query,
                new String[]{customerId,rtrId, rtrId, rtrId,rtrId, rtrId, rtrId,  rtrId, rtrId,rtrId , customerId, rtrId, rtrId, rtrId, rtrId, rtrId,rtrId, rtrId, rtrId,customerId,customerId.isEmpty()?"newRetailer":"oldRetailer"} );
        // The rawQuery above binds 21 values in placeholder order. These are customerId for
        // captured stock, nine rtrId values up to the brand conditional join, customerId for
        // OrderToTake, and eight rtrId values for the brand must-order joins and dashboard checks.
        // Last come customerId for the subgroup targets and the retailer type. Adding or moving a
        // placeholder means editing that array too.
        List<StoreItem> lstProducts = new ArrayList<StoreItem>();

        // A null cursor or no rows leaves the list empty, so the method never returns null.
        if (c != null) {
            while (c.moveToNext()){
                // Arguments follow the constructor's order, not the select order: prdcode (column
                // 6) is passed third, and a literal "0" sits between CO.multiple (26) and
                // CO.setupName (27). Columns 4, 11, 12, 16, 17, 19 to 22, 30 and 36 are read as
                // ints and column 37 as a double; the rest are read as strings.
                StoreItem item = new StoreItem(c.getString(0), c.getString(1),c.getString(6),c.getString(2),c.getString(3), c.getInt(4), c
                        .getString(5),c.getString(7),c.getString(8),c.getString(9), c.getString(10),c.getInt(11), c.getInt(12), c
                        .getString(13), c.getString(14),c.getString(15),c.getInt(16),c.getInt(17),c.getString(18), c.getInt(19), c
                        .getInt(20),c.getInt(21), c.getInt(22),c.getString(23), c.getString(24),c.getString(25),c.getString(26),"0",c.getString(27),c.getString(28),
                        c.getString(29),c.getInt(30),c.getString(31),c.getString(32),c.getString(33),c.getString(34), c.getString(35),c.getInt(36),c.getDouble(37) );

                lstProducts.add(item);
            }
            // Closed only after the loop has copied every row into StoreItem objects.
            c.close();
        }
        return lstProducts;
    }

    /**
     * Takes the helper from SfaDatabaseHelper.getInstance and keeps the context for preference
     * reads; nothing is queried until a load method runs.
     */
    public ProductRepository(Context context) {
        dbHelper = SfaDatabaseHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Finds the product whose code is contained in productCode, such as a longer scanned string
     * that embeds the code. Returns a blank StoreItem, not null, when no code matches.
     */
    public StoreItem getProductByCode(String productCode){

        // For productCode "AB123X" with products coded "123" and "AB123", both rows match and sort
        // as 123 then AB123. Rows whose codes have equal length come in no fixed order.
        String query1 = "Select prdid, prdname, sellingpricewthtax, prdshrtname, prdcode, subcatg, prdbatid from Products where ? like '%'||prdcode||'%' order by length(prdcode)";
        String[] selArgs = new String[]{ productCode};
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // One instance is overwritten by each row, and every setter runs for every row, so no
        // field from an earlier match survives.
        StoreItem item = new StoreItem();
        Cursor c = db.rawQuery(query1, selArgs);
        // Codes that the given code contains come shortest first, so the longest one is kept.
        while (c != null && c.moveToNext()){
            // Product Id
            item.setCode(c.getString(0));
            // Product Name
            item.setTitle(c.getString(1));
            // Selling Price
            item.setUnit(c.getString(2));
            // Product Short Name
            item.setSku(c.getString(3));
            // Product Code
            item.setCategory(c.getString(4));
            // Subcategory Name
            item.setNote(c.getString(5));
            // Prod Bat Id
            item.setVarificationDate(c.getString(6));

        }
        // Closed whether or not the loop matched anything.
        if (c != null) {
            c.close();
        }

        return item;

    }

    /**
     * Same product load as loadOrderProducts, with caller-supplied SQL placed before the stock
     * filter and ordering. Unlike there, column 32 is OTM.matSubgroup alone, so it is null when
     * the customer has no subgroup target row.
     */
    public List<StoreItem> loadOrderProductsFiltered(String customerId, String rtrId, String filtQuery){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        int isDistStock = sp.getInt("distStock", 0);
        String filter = "";
        // This stock filter starts with and, so it joins onto the condition just before it,
        // normally the where clause that filtQuery opens.
        if(isDistStock != 0){
            filter = " and DistStock > 0 ";
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase ();
        String query = "Select PRD.prdid, PRD.prdname, PRD.sellingpricewthtax, coalesce(OP.MTDSalesQty,0), coalesce(OP.l3mavgsalqty,0), PRD.mrp, PRD.prdcode, " +
                "(case when SDP.narration is null then '' else SDP.narration end) as narration, (case when (PRD.DistStock - (case when orddt.qty is null then 0 else orddt.qty end)) > 0 then (PRD.DistStock - (case when orddt.qty is null then 0 else orddt.qty end))  else 0 end) as DistStock, "+
                " \tPRD.prdshrtname, PRD.subcatg, PRD.frqBilledPrd, PRD.focusBrand, PRD.sellingPrice, PRD.subcatgcode, " +
                "\tPRD.prdbatid, PRD.focusProduct, (case when MO.minQuantity  is null then 0 else MO.minQuantity end), " +
                " CO.childProductCode, (case when CO.parentQuantity is null then 0 else CO.parentQuantity end), CO.childQuantity, (case when  BCO.parentCategoryCode is null then 0 else BCO.parentQuantity end) brandCondtionalOrder, " +
                " (case when brandMustOrderCheck.brandCode is not null then (case when BMO.categoryCode is null then 0 else BMO.minQuantity end) else 0 end) as BMC, " +
                " MO.mandatory , CO.mandatory, BMO.mandatory, CO.multiple, CO.setupName, MO.setupName, BMO.setupName, LCS.stock,OTT.productCode, OTM.matSubgroup, PRD.matSubgroupCode, PRD.matSubgroupName, PRD.focusBrandCode  as brandCode, (case when OTM.totalLinesQuantity is null then dom.totalLinesQuantity else OTM.totalLinesQuantity end) as totalTargetQuantity,  (case when OTM.totalLinesValue is null then dom.totalLinesValue else OTM.totalLinesValue end) as totalTargetValue "+
                "from  Products PRD LEFT OUTER JOIN LastCapturedStock LCS on LCS.prdid = PRD.prdid and LCS.urccode = ? LEFT Outer JOIN " +
                " OrderProductDashBoard OP ON PRD.prdid = OP.prdid  and OP.rtrid = ? "+
                " LEFT Outer Join( " +
                "Select prdcode, group_concat(narration) as "+
                " narration  from scheme sc, schemedetails SD, retailers rt  where  (sc.channel = rt.ctgname or sc.channel = 'ALL') and  (sc.outletClasssification2 = rt.retailerCategory2 or sc.outletClasssification2 = 'ALL') and  (sc.outletClasssification3 = rt.retailerCategory3 or sc.outletClasssification3 = 'ALL') and  (sc.subtype = rt.valueclassname or sc.subtype = 'ALL') and  sc.CmpschCode = SD.CmpschCode and rt.rtrid = ? group by prdCode) as SDP "+
                "on PRD.prdcode = SDP.prdcode " +
                "  LEFT Outer Join mustorder MO on MO.productCode = PRD.prdCode  and MO.rtrCtgCode1 like '%'||(select rt.ctgcode from retailers rt where rtrid = ?)||'%' "+
                " and MO.rtrCtgCode2 like '%'||(select rt.retailerCategory2 from retailers rt where rtrid = ?)||'%' and MO.rtrCtgCode3 like '%'||(select rt.retailerCategory3 from retailers rt where rtrid = ?)||'%'" +
                " LEFT Outer Join ConditionalOrder CO on CO.parentProductCode like '%' || PRD.prdCode || '%'  and CO.rtrCtgCode1 like '%'||(select rt.ctgcode from retailers rt where rtrid = ?)||'%' "+
                " and CO.rtrCtgCode2 like '%'||(select rt.retailerCategory2 from retailers rt where rtrid = ?)||'%' " +
                " and  CO.rtrCtgCode3 like '%'||(select rt.retailerCategory3 from retailers rt where rtrid = ?)||'%' " +
                " LEFT Outer Join BrandConditionalOrder BCO on BCO.parentCategoryCode = PRD.brandCode and (select rt.ctgcode from retailers rt where rtrid = ?) like '%'|| BCO.rtrCtgCode||'%' " +
                " LEFT Outer Join OrderToTake OTT on OTT.productCode = PRD.prdcode and OTT.urccode = ? " +
                " LEFT Outer Join BrandMustOrder BMO on BMO.categoryCode = PRD.brandCode "+
                " and BMO.rtrCtgCode1 like '%'||(select rt.ctgcode from retailers rt where rtrid = ?)||'%' "+
                " and BMO.rtrCtgCode2 like '%'||(select rt.retailerCategory2 from retailers rt where rtrid = ?)||'%' and BMO.rtrCtgCode3 like '%'||(select rt.retailerCategory3 from retailers rt where rtrid = ?)||'%'"+
                " LEFT Outer Join (select od.productid, od.PrdBatId, sum(od.order_qty ) as qty from orderdetail od, products p where p.prdid = od.productid and p.prdbatid = od.prdbatid group by od.productid, od.PrdBatId) as orddt on prd.prdid = orddt.productid and prd.prdbatid = orddt.PrdBatId "+
                " LEFT OUTER Join (select distinct prd.brandCode from Products PRD "+
                " join BrandMustOrder BrMO on BrMO.categoryCode = PRD.brandCode "+
                " and BrMO.rtrCtgCode1 like '%'||(select rt.ctgcode from retailers rt where rtrid = ?)||'%' "+
                " and BrMO.rtrCtgCode2 like '%'||(select rt.retailerCategory2 from retailers rt where rtrid = ?)||'%' "+
                " and BrMO.rtrCtgCode3 like '%'||(select rt.retailerCategory3 from retailers rt where rtrid = ?)||'%' "+
                " where (BrMO.quarterlyMandatory = 1 and BrMO.categoryCode not in ("+
                "select distinct subcatgcode from Products"+
                " where prdid in ( "+
                " select prdid from orderproductdashboard"+
                " where rtrId = ? and MTDSalesValue > 0.0))) "+
                "|| (BrMO.mandatory = 1 and BrMO.categoryCode not in ("+
                "select distinct subcatgcode from Products"+
                " where prdid in ( "+
                " select prdid from orderproductdashboard"+
                " where rtrId = ? and L3MAvgSalValue > 0.0 )))"+
                " ) as brandMustOrderCheck on brandMustOrderCheck.brandCode = PRD.brandCode " +
                " LEFT Outer Join OrderToTakeByMatSubgroup OTM on OTM.matSubgroup = PRD.matSubgroupCode and OTM.urccode = ? "+
                " LEFT Outer Join DefaultOrderToTake dom on dom.matSubgroup = PRD.matSubgroupCode and type = ? ";

        // filtQuery is raw SQL spliced in after the last join, so it carries its own where keyword
        // and must come before the stock filter and the order by.
        query += filtQuery;
        query += filter;

        // Same ordering as the unfiltered load, with nulls last under desc.
        query += " order by brandCode desc, MO.minQuantity desc, CO.parentQuantity desc, brandMustOrderCheck.brandCode desc, PRD.focusBrand desc, PRD.focusProduct desc " ;

        // Binds the same 21 values in the same order as loadOrderProducts. The array has no slot
        // for extra values, so filtQuery cannot add placeholders of its own.
        Cursor c = db.rawQuery(query,
                new String[]{customerId,rtrId, rtrId, rtrId,rtrId, rtrId, rtrId,  rtrId, rtrId,rtrId , customerId, rtrId, rtrId, rtrId, rtrId, rtrId, rtrId, rtrId,rtrId,customerId,customerId.isEmpty()?"newRetailer":"oldRetailer"} );
        List<StoreItem> lstProducts = new ArrayList<StoreItem>();

        if (c != null) {
            while (c.moveToNext()){
                // Mapped exactly as in loadOrderProducts, including the literal "0", so both
                // column lists must stay in step with the StoreItem constructor.
                StoreItem item = new StoreItem(c.getString(0), c.getString(1),c.getString(6),c.getString(2),c.getString(3), c.getInt(4), c
                        .getString(5),c.getString(7),c.getString(8),c.getString(9), c.getString(10),c.getInt(11), c.getInt(12), c
                        .getString(13), c.getString(14),c.getString(15),c.getInt(16),c.getInt(17),c.getString(18), c.getInt(19), c
                        .getInt(20),c.getInt(21), c.getInt(22),c.getString(23), c.getString(24),c.getString(25),c.getString(26),"0",c.getString(27),c.getString(28),
                        c.getString(29),c.getInt(30),c.getString(31),c.getString(32),c.getString(33),c.getString(34), c.getString(35),c.getInt(36),c.getDouble(37) );

                lstProducts.add(item);
            }
            // Closed only after every row has been copied into the list.
            c.close();
        }
        // Empty when the cursor is null or the filters match no product.
        return lstProducts;
    }
}
