/*
 * Checks RetailerOrderRules against orders written by Feeds.order and read back through OrderDao
 * for retailer 5: brand must-orders per subcategory, pending subcategories, and conditional
 * parent-child orders. setUp gives each test a new helper with two products, Soap in subcategory 7
 * and Oil in 8, and a retailer whose category codes GRO, RG and UR match the rules the tests
 * create.
 */
package com.wipro.store.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.jacksonEntities.BrandMustOrder;
import com.wipro.store.jacksonEntities.ConditionalOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The order rules applied to the pending order as OrderDao reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailerOrderRulesTest {

    private Context context;
    private SfaDatabaseHelper helper;
    private RetailerOrderRules rules;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // UserCode U1 is the same code as the retailer's srpcde below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UserCode", "U1").commit();
        // Drops any helper kept from an earlier test so getInstance opens a new one for this test.
        SfaDatabaseHelper.clearInstance();
        helper = SfaDatabaseHelper.getInstance(context);
        Feeds.product(helper, "{\"prdid\":\"101\",\"prdcode\":\"C1\",\"prdname\":\"Soap\",\"prdbatid\":1,"
                + "\"subcatgcode\":7,\"sellingpricewthtax\":10.5}");
        Feeds.product(helper, "{\"prdid\":\"102\",\"prdcode\":\"C2\",\"prdname\":\"Oil\",\"prdbatid\":1,"
                + "\"subcatgcode\":8,\"sellingpricewthtax\":20}");
        Feeds.retailer(helper, "{\"rtrid\":5,\"rtrcode\":\"R5\",\"rtrname\":\"Store Five\",\"ctgcode\":\"GRO\","
                + "\"rtrCtg2Code\":\"RG\",\"rtrCtg3Code\":\"UR\",\"mktid\":3,\"srpcde\":\"U1\",\"urccode\":\"URC5\"}");
        rules = new RetailerOrderRules(context);
    }

    private ArrayList<OrderEntryEntity> pendingOrder(OrderEntryEntity... lines) {
        Feeds.order(context, Arrays.asList(lines));
        // Reads the lines just written back as retailer 5's pending order for that date.
        return new OrderDao(context).getPendingOrders("5", "2024-01-05");
    }

    /** A mandatory brand must-order of 5 for the retailer's categories. */
    private void mandatoryBrand(String category) {
        BrandMustOrder mustOrder = new BrandMustOrder();
        mustOrder.setCategoryCode(category);
        mustOrder.setMinQuantity(5);
        mustOrder.setMandatory(1);
        mustOrder.setRtrCtgCode1("GRO");
        mustOrder.setRtrCtgCode2("RG");
        mustOrder.setRtrCtgCode3("UR");
        helper.getBrandMustOrderDao().create(mustOrder);
    }

    @Test
    public void brandMustOrderIsUnmetBelowItsMinimumAndMetAtIt() {
        mandatoryBrand("7");

        // 3 units of Soap, subcategory 7, is below the minimum of 5, so the rule is unmet and
        // category 7 is returned.
        ArrayList<OrderEntryEntity> tooFew = pendingOrder(Feeds.line("101", "C1", "3"));
        assertFalse(rules.isOrderBrandMustOrderSatisfied(tooFew, "GRO", "RG", "UR", "5"));
        assertEquals("7", rules.findUnmetOrderBrandCategory(tooFew, "GRO", "RG", "UR", "5"));

        // Exactly 5 units meets the minimum, so the check is at least, not more than; Oil in 8 has
        // no rule and changes nothing. An empty string means no category is unmet.
        ArrayList<OrderEntryEntity> enough = pendingOrder(Feeds.line("101", "C1", "5"), Feeds.line("102", "C2", "9"));
        assertTrue(rules.isOrderBrandMustOrderSatisfied(enough, "GRO", "RG", "UR", "5"));
        assertEquals("", rules.findUnmetOrderBrandCategory(enough, "GRO", "RG", "UR", "5"));
    }

    @Test
    public void aSecondMandatoryBrandIsUnmetThoughTheFirstIsOrderedTwice() {
        mandatoryBrand("7");
        mandatoryBrand("8");

        // 10 units of Soap cover category 7 twice over but count nothing toward 8, which is
        // returned as unmet.
        ArrayList<OrderEntryEntity> onlySoap = pendingOrder(Feeds.line("101", "C1", "10"));
        assertEquals("8", rules.findUnmetOrderBrandCategory(onlySoap, "GRO", "RG", "UR", "5"));
    }

    @Test
    public void aMandatoryBrandIsPendingUntilTheRetailerHasBoughtIt() throws Exception {
        mandatoryBrand("7");
        // Soap Bar is a second product in subcategory 7, with brand code 7 and subcategory name
        // Soaps, the name the pending list reports.
        Feeds.product(helper, "{\"prdid\":\"103\",\"prdcode\":\"C3\",\"prdname\":\"Soap Bar\",\"prdbatid\":1,"
                + "\"subcatgcode\":7,\"subcatg\":\"Soaps\",\"brandCode\":\"7\",\"sellingpricewthtax\":12}");
        assertEquals(Arrays.asList("Soaps"), rules.getPendingSubcategories("GRO", "RG", "UR", "5"));

        // The dashboard row records retailer 5 buying C1, another product of subcategory 7, and
        // that alone clears Soaps.
        helper.getWritableDatabase().execSQL("insert into OrderProductDashboard (RtRid, Prdccode) values (5, 'C1')");
        assertTrue(rules.getPendingSubcategories("GRO", "RG", "UR", "5").isEmpty());
    }

    @Test
    public void conditionalOrderIsFoundWhenParentAndChildQuantitiesAreOrdered() {
        ConditionalOrder conditional = new ConditionalOrder();
        conditional.setParentProductCode("C1");
        conditional.setParentQuantity(2);
        conditional.setChildProductCode("C2");
        conditional.setChildQuantity(1);
        conditional.setMultiple(true);
        conditional.setRtrCtgCode1("GRO");
        conditional.setRtrCtgCode2("RG");
        conditional.setRtrCtgCode3("UR");
        helper.getConditionalOrderDao().create(conditional);

        // Parent C1 at quantity 2 alone is not enough: 0 means no conditional order matched.
        assertEquals(0, rules.findConditionalOrderIdForRetailer(
                pendingOrder(Feeds.line("101", "C1", "2")), "5"));
        // With child C2 at quantity 1 as well, the stored rule's id is returned.
        assertEquals(conditional.getId(), rules.findConditionalOrderIdForRetailer(
                pendingOrder(Feeds.line("101", "C1", "2"), Feeds.line("102", "C2", "1")), "5"));
    }
}
