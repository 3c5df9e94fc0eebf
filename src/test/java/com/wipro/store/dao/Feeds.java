package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.jacksonEntities.Product;
import com.wipro.store.jacksonEntities.Retailer;
import com.wipro.store.jacksonEntities.SFAEntity;

import java.io.IOException;
import java.util.List;

/**
 * Test data put in the way the download handlers do it: a feed record parsed by its entity and
 * stored through the helper's DAO; orders stored through OrderDao.
 */
final class Feeds {

    private Feeds() {
    }

    /**
     * Advances to the record's first token before the entity reads it, as the download handlers'
     * input is positioned.
     */
    static <T extends SFAEntity> T parse(T entity, String json) throws IOException {
        JsonParser parser = new JsonFactory().createParser(json);
        parser.nextToken();
        entity.parse(parser);
        return entity;
    }

    /** A retailer of the feed, with the beat compliance row RetailersWSHandler adds for it. */
    static Retailer retailer(SfaDatabaseHelper helper, String json) throws IOException {
        // Returned so tests can read back values the entity derived while parsing.
        Retailer retailer = parse(new Retailer(), json);
        helper.getRetailerDao().create(retailer);
        helper.getBeatComplianceDao().create(retailer.getBeatCompliance());
        return retailer;
    }

    static void product(SfaDatabaseHelper helper, String json) throws IOException {
        helper.getProductDao().create(parse(new Product(), json));
    }

    /** Saves a pending order of store 5 on 2024-01-05 for user U1 and returns its number. */
    static long order(Context context, List<OrderEntryEntity> lines) {
        OrderDao dao = new OrderDao(context);
        ContentValues header = new ContentValues();
        header.put("Store_id", "5");
        header.put("Order_Date", "2024-01-05");
        header.put("UserCode", "U1");
        header.put("uploadFlag", "N");
        header.put("poNumber", "PO1");
        header.put("poDate", "2024-01-04");
        ContentValues retailerDetails = new ContentValues();
        retailerDetails.put("urccode", "URC5");
        retailerDetails.put("phoneNumber", "9876543210");
        // "H" is passed as the order type. OrderDaoTest expects the stored order number to read
        // "5H" followed by the returned number.
        long orderNumber = dao.insertOrder(header, "H", retailerDetails);
        dao.insertOrderDetails(lines, orderNumber);
        return orderNumber;
    }

    /** An order line as the order screen keeps it (see OrderDao.getPendingOrders). */
    static OrderEntryEntity line(String productId, String productCode, String quantity) {
        // The setters are fed the way the order screen fills them: entryId holds the product id,
        // batchNumber the product code and productName the quantity.
        OrderEntryEntity line = new OrderEntryEntity();
        line.setEntryId(productId);
        line.setBatchNumber(productCode);
        line.setProductName(quantity);
        line.setProductCode("1");
        // Line value is quantity times the fixed price 10.5; for example "4" gives "42.0".
        // Integer.parseInt throws on a non-integer quantity.
        line.setQuantity(String.valueOf(Integer.parseInt(quantity) * 10.5));
        // Every line uses 10.5, whatever the product's own price.
        line.setUnitPrice("10.5");
        return line;
    }
}
