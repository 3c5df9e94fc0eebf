/*
 * Takes one retailer's order as a quantity per product and runs it through a chain of background
 * checks before saving. ProductLoadTask builds the table rows and keeps each quantity field by
 * product code; Next turns the non-zero quantities into orderEntries, or opens the no-order
 * reasons when there are none. MustOrderCheckTask blocks on unmet mandatory minimums or asks about
 * a missing position, ConditionalOrderTask lists child products the parents call for, and
 * SubmitOrderTask writes the header and lines and opens OrderSummary. These steps share
 * orderEntries, currentLocation, poNumber and orderNumber, and a running visit countdown is
 * carried through in timeLeft.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wipro.store.cursors.ProductRepository;
import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.OrderDao;
import com.wipro.store.dao.ReasonCodeStore;
import com.wipro.store.dao.RetailerOrderRules;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.entity.ReasonCodes;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.entity.StoreItem;
import com.wipro.store.helper.NewLocationService;
import com.wipro.store.jacksonEntities.ConditionalOrder;
import com.wipro.store.jacksonEntities.MustOrder;
import com.wipro.store.utilites.DateUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Order entry for the current retailer: a quantity per product, the must-order and
 * conditional-order checks, then the order is saved and reviewed in OrderSummary. An entry without
 * any quantity asks for the reason of no order instead.
 */
public class OrderCapture extends Activity {

    /**
     * From the STORE_INFO extra. Its getters are read by use, not by name: getCity is the shown
     * name, getPhone, getEmail and getFax the category codes, getRegion the market id,
     * getOpeningHours the urccode, getPostalCode the user code, getStoreName the retailer code,
     * getAddress the in-time and getTimezone the phone number.
     */
    StoreInfo storeInfo;
    /**
     * Milliseconds left on the visit countdown as passed in; 0 when absent, in which case no timer
     * runs. It is passed on to OrderSummary.
     */
    long timeLeft;
    /**
     * Null until the first location broadcast arrives; a null value makes MustOrderCheckTask ask
     * about the position.
     */
    Location currentLocation;
    private TextView timerView;
    private CountDownTimer timer;
    private EditText poNumberText;
    private TableLayout productTable;
    /**
     * Null or empty for an order not yet saved; after a save it holds the saved number, so a later
     * Next updates that order instead of inserting a new one.
     */
    private String orderNumber;
    private String poNumber;
    private String rtrId;
    private String[] categories;
    private List<StoreItem> products = new ArrayList<StoreItem>();
    /** Quantity field of each product row, keyed by product id. */
    private final Map<String, EditText> quantityFields = new HashMap<String, EditText>();
    /**
     * Product code to quantity text, from the entries the summary hands back.
     */
    private Map<String, String> previousQuantities = new HashMap<String, String>();
    /**
     * Rebuilt from the quantity fields on each Next; the check tasks and the submit read it.
     */
    ArrayList<OrderEntryEntity> orderEntries = new ArrayList<OrderEntryEntity>();

    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The provider name is only a label; missing extras give 0 for latitude and longitude.
            currentLocation = new Location("LOCATION_ACTION");
            currentLocation.setLatitude(intent.getDoubleExtra("LAT_DATA", 0));
            currentLocation.setLongitude(intent.getDoubleExtra("LONG_DATA", 0));
            // The receiver removes itself after the first broadcast, so only that first position
            // is kept for the order.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    };

    // The retailer's three category codes, as the outlet list loaded them; a missing one matches any.
    static String[] categoryCodes(StoreInfo storeInfo) {
        // Objects.toString turns a null code into "", so the array always has three non-null
        // entries.
        return new String[]{Objects.toString(storeInfo.getPhone(), ""), Objects.toString(storeInfo.getEmail(), ""), Objects.toString(storeInfo.getFax(), "")};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_capture);
        // STORE_INFO must be present; without it the next line throws on null.
        storeInfo = getIntent().getParcelableExtra("STORE_INFO");
        rtrId = storeInfo.getStoreCode();
        categories = categoryCodes(storeInfo);
        orderNumber = getIntent().getStringExtra("ORDER_NUMBER");
        ((TextView) findViewById(R.id.pageTitle)).setText("Order Entry");
        ((TextView) findViewById(R.id.storenametextstore)).setText(storeInfo.getCity());
        timerView = (TextView) findViewById(R.id.timer);
        poNumberText = (EditText) findViewById(R.id.poNumberText);
        poNumberText.setText(getIntent().getStringExtra("poNumber"));
        productTable = (TableLayout) findViewById(R.id.orderCaptureTable);

        // Entries handed back by the summary fill in their quantities again.
        ArrayList<OrderEntryEntity> previous = getIntent().getParcelableArrayListExtra("ORDER_ENTRY_LIST");
        if (previous != null) {
            for (OrderEntryEntity entry : previous) {
                // The summary's entries carry the quantity in productName and the product code in
                // entryId, the same way checkOrder builds them.
                previousQuantities.put(entry.getEntryId(), entry.getProductName());
            }
        }

        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });
        findViewById(R.id.schemesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderCapture.this, StoreScheme.class);
                intent.putExtra("STORE_ID", rtrId);
                startActivity(intent);
            }
        });

        timeLeft = getIntent().getLongExtra("timeLeft", 0);
        // The countdown is only resumed when time was handed over; it ticks once a second.
        if (timeLeft > 0) {
            timer = new OrderCaptureCountdown(this, timeLeft, 1000).start();
        }
        startLocationService();
        new ProductLoadTask().execute();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Also covers the case where no location broadcast ever arrived and the receiver is still
        // registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    void refreshTimeLeft() {
        // For example 95000 ms is 95 seconds and shows as "01:35".
        int seconds = (int) (timeLeft / 1000L);
        timerView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * The position goes on the order header and on a no-order reason.
     */
    void startLocationService() {
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("LOCATION_ACTION"));
        startService(new Intent(this, NewLocationService.class));
    }

    void finishOrderEntry() {
        finish();
    }

    private class ProductLoadTask extends AsyncTask<Void, Void, List<StoreItem>> {
        @Override
        protected List<StoreItem> doInBackground(Void... params) {
            // Runs off the main thread; the product list depends on the retailer's urccode value
            // and id.
            return new ProductRepository(OrderCapture.this).loadOrderProducts(storeInfo.getOpeningHours(), rtrId);
        }

        @Override
        protected void onPostExecute(List<StoreItem> result) {
            // Runs on the main thread, so the rows can be added to the table here.
            products = result;
            for (StoreItem item : products) {
                TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_ordercapture, null);
                ((TextView) row.findViewById(R.id.labelProduct)).setText(item.getTitle());
                ((TextView) row.findViewById(R.id.labelRate)).setText(item.getUnit());
                // The must-order minimum of the product for this retailer, 0 when there is none.
                if (item.getStock() > 0) {
                    ((TextView) row.findViewById(R.id.labelMustOrder)).setText("Min " + item.getStock());
                }
                EditText quantity = (EditText) row.findViewById(R.id.editTextQty);
                // A product with no earlier quantity gets null, which leaves the field empty.
                quantity.setText(previousQuantities.get(item.getCode()));
                // Keyed by product code so checkOrder can find each row's field from the product
                // list.
                quantityFields.put(item.getCode(), quantity);
                productTable.addView(row);
            }
        }
    }

    /**
     * Entries are built as RetailerOrderRules and OrderDao read them: the quantity in productName,
     * the product code in batchNumber, the subcategory code in reason.
     */
    private void checkOrder() {
        // A fresh list on each press, so a cleared quantity drops the product from the order.
        orderEntries = new ArrayList<OrderEntryEntity>();
        for (StoreItem item : products) {
            String quantity = quantityFields.get(item.getCode()).getText().toString().trim();
            // Blank or zero quantities are left out of the order.
            if (quantity.isEmpty() || Integer.parseInt(quantity) == 0) {
                continue;
            }
            OrderEntryEntity entry = new OrderEntryEntity();
            entry.setStoreCode(rtrId);
            entry.setEntryId(item.getCode());
            entry.setNotes(item.getTitle());
            entry.setUnitPrice(item.getUnit());
            entry.setBatchNumber(item.getCategory());
            // The product code field takes the item's verification date value and the unit of
            // measure takes its locale value.
            entry.setProductCode(item.getVarificationDate());
            entry.setReason(item.getNote());
            entry.setUom(item.getLocale());
            entry.setProductName(quantity);
            // The quantity field holds the line value, rate times quantity: rate "12.50" and
            // quantity "4" give "50.00".
            entry.setQuantity(new BigDecimal(item.getUnit()).multiply(new BigDecimal(quantity)).toPlainString());
            orderEntries.add(entry);
        }
        if (orderEntries.isEmpty()) {
            // With no quantities the checks and the save are skipped and a no-order reason is
            // asked for instead.
            showReasonDialog();
            return;
        }
        // The purchase order number is read only when the order has lines.
        poNumber = poNumberText.getText().toString().trim();
        new MustOrderCheckTask().execute();
    }

    private void showReasonDialog() {
        BeatDataStore beatDataStore = new BeatDataStore(this);
        // Reason codes of type 8; the dialog lists their notes in the same order as the array the
        // listener receives.
        ReasonCodes[] reasonCodes = new ReasonCodeStore(this).getReasonCodes(8);
        String[] reasons = new String[reasonCodes.length];
        for (int i = 0; i < reasonCodes.length; i++) {
            reasons[i] = reasonCodes[i].getNotes();
        }
        // The listener gets the retailer's beat compliance for its market along with the reason
        // codes it chooses from.
        new AlertDialog.Builder(this).setTitle("No Order")
                .setItems(reasons, new ReasonSelectListener(this,
                        beatDataStore.getBeatCompliance(rtrId, storeInfo.getRegion()), reasonCodes, beatDataStore))
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Product codes are held in the items' category values, so a code is matched there; an unknown
     * code is returned as is.
     */
    private String productName(String productCode) {
        for (StoreItem item : products) {
            if (productCode.equals(item.getCategory())) {
                return item.getTitle();
            }
        }
        return productCode;
    }

    /**
     * Mandatory must-orders of the retailer's categories: product minimums and brand minimums.
     * Unmet ones block the order; without a position the user may retry the location.
     */
    class MustOrderCheckTask extends AsyncTask<Void, Void, String> {
        final OrderCapture outer = OrderCapture.this;

        @Override
        protected String doInBackground(Void... params) {
            RetailerOrderRules rules = new RetailerOrderRules(OrderCapture.this);
            StringBuilder unmet = new StringBuilder();
            // The retailer's three category codes select which must-orders apply.
            for (MustOrder mustOrder : rules.getMustOrders(categories[0], categories[1], categories[2])) {
                // Only mandatory must-orders count; for example a minimum of 10 with 6 ordered
                // adds the line "Name : 10".
                if (Boolean.TRUE.equals(mustOrder.getMandatory())
                        && rules.sumOrderQuantityForCodes(orderEntries, mustOrder.getProductCode()) < mustOrder.getMinQuantity()) {
                    unmet.append(productName(mustOrder.getProductCode())).append(" : ").append(mustOrder.getMinQuantity()).append('\n');
                }
            }
            // At most one unmet brand category is reported, by its subcategory name.
            if (!rules.isOrderBrandMustOrderSatisfied(orderEntries, categories[0], categories[1], categories[2], rtrId)) {
                String category = rules.findUnmetOrderBrandCategory(orderEntries, categories[0], categories[1], categories[2], rtrId);
                unmet.append("Brand ").append(rules.getSubcategoryName(category)).append('\n');
            }
            return unmet.toString();
        }

        @Override
        protected void onPostExecute(String unmet) {
            // Unmet must-orders are shown first; a missing position is asked about only when they
            // are all met, and the conditional check runs only when both pass.
            if (!unmet.isEmpty()) {
                new AlertDialog.Builder(OrderCapture.this).setTitle("Must Order not met").setMessage(unmet)
                        .setPositiveButton("OK", new OrderCaptureWarningDismiss(OrderCapture.this)).show();
            } else if (currentLocation == null) {
                new AlertDialog.Builder(OrderCapture.this).setTitle("Location").setMessage("Location is not captured yet.")
                        .setPositiveButton("Submit", new OrderCaptureRetryListener(this, orderNumber))
                        .setNegativeButton("Retry Location", new OrderCaptureCancelListener(this)).show();
            } else {
                new ConditionalOrderTask().execute();
            }
        }
    }

    /**
     * Conditional orders: ordering the parent products asks for the child products.
     */
    class ConditionalOrderTask extends AsyncTask<Void, Void, String> {
        final OrderCapture outer = OrderCapture.this;
        /**
         * Becomes true when any listed child comes from a mandatory conditional order; the |=
         * keeps it true for the rest of the loop.
         */
        boolean mandatory;

        @Override
        protected String doInBackground(Void... params) {
            RetailerOrderRules rules = new RetailerOrderRules(OrderCapture.this);
            StringBuilder unmet = new StringBuilder();
            for (ConditionalOrder conditionalOrder : rules.getNonMultipleConditionalOrders(categories[0], categories[1], categories[2])) {
                int parentQuantity = rules.sumOrderQuantityForCodes(orderEntries, conditionalOrder.getParentProductCode());
                // The parent must be ordered, at least to its required quantity, while the child
                // stays below its own; for example parent quantity 5 and child quantity 2, with 6
                // parents and 1 child ordered, adds "child : 2".
                if (parentQuantity > 0 && parentQuantity >= conditionalOrder.getParentQuantity()
                        && rules.sumOrderQuantityForCodes(orderEntries, conditionalOrder.getChildProductCode()) < conditionalOrder.getChildQuantity()) {
                    mandatory |= Boolean.TRUE.equals(conditionalOrder.getMandatory());
                    unmet.append(conditionalOrder.getChildProductCode()).append(" : ").append(conditionalOrder.getChildQuantity()).append('\n');
                }
            }
            long parentMet = rules.findChildConditionalOrderId(orderEntries, categories[0], categories[1], categories[2]);
            // A non-zero id from the first lookup together with a zero id from the retailer lookup
            // adds that order's child codes, joined by commas, as one line.
            if (parentMet != 0 && rules.findConditionalOrderIdForRetailer(orderEntries, rtrId) == 0) {
                // Lines from this second check do not set mandatory, so on their own they only
                // lead to the suggestion dialog.
                unmet.append(TextUtils.join(",", rules.getChildProductCodes(String.valueOf(parentMet)))).append('\n');
            }
            return unmet.toString();
        }

        @Override
        protected void onPostExecute(String unmet) {
            if (unmet.isEmpty()) {
                // With nothing unmet the order is saved at once with empty remarks.
                new SubmitOrderTask().execute(orderNumber, "");
            } else if (mandatory) {
                new AlertDialog.Builder(OrderCapture.this).setTitle("Conditional Order").setMessage("Please add:\n" + unmet)
                        .setPositiveButton("OK", new OrderCaptureNoticeDismiss(OrderCapture.this)).show();
            } else {
                new AlertDialog.Builder(OrderCapture.this).setTitle("Conditional Order").setMessage("Suggested:\n" + unmet)
                        .setPositiveButton("Save", new OrderCaptureSaveRetryListener(this, orderNumber))
                        .setNegativeButton("Add", new OrderCaptureInfoDismiss(OrderCapture.this)).show();
            }
        }
    }

    /**
     * Saves the order pending upload (a new header, or the given order's header and lines again)
     * and opens its summary. The parameters are the order number and the remarks.
     */
    class SubmitOrderTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String number = params[0];
            OrderDao orderDao = new OrderDao(OrderCapture.this);
            // One timestamp is used for the header's Time, its timestamp and the key passed to
            // insertOrder.
            String timestamp = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS").format(new Date());
            BigDecimal total = BigDecimal.ZERO;
            for (OrderEntryEntity entry : orderEntries) {
                // The total adds the line values, since each entry's quantity holds rate times
                // quantity.
                total = total.add(new BigDecimal(entry.getQuantity()));
            }
            ContentValues header = new ContentValues();
            header.put("OrderTotal", total.doubleValue());
            header.put("Time", timestamp);
            header.put("remarks", params[1]);
            header.put("poNumber", poNumber);
            header.put("poDate", DateUtils.getToday());
            // A missing number means a new order gets a full header; otherwise only the shared
            // fields are updated on the existing header.
            if (number == null || number.isEmpty()) {
                header.put("UserCode", storeInfo.getPostalCode());
                header.put("Store_id", rtrId);
                header.put("Order_Date", DateUtils.getOrderDate(OrderCapture.this));
                header.put("uploadFlag", "N");
                header.put("MarketId", storeInfo.getRegion());
                header.put("timestamp", timestamp);
                header.put("mktcde", new BeatDataStore(OrderCapture.this).getMarketCode(storeInfo.getRegion()));
                header.put("rtrcde", storeInfo.getStoreName());
                header.put("intime", storeInfo.getAddress());
                // Latitude and longitude are left out when no position has arrived yet.
                if (currentLocation != null) {
                    header.put("latitude", currentLocation.getLatitude());
                    header.put("longitude", currentLocation.getLongitude());
                }
                ContentValues retailerDetails = new ContentValues();
                retailerDetails.put("phoneNumber", storeInfo.getTimezone());
                retailerDetails.put("urccode", storeInfo.getOpeningHours());
                long rowId = orderDao.insertOrder(header, DateUtils.toKey(timestamp), retailerDetails);
                // A non-positive row id counts as a failed insert.
                if (rowId <= 0) {
                    return null;
                }
                // The new header's row id becomes the order number used for the lines.
                number = String.valueOf(rowId);
            } else if (orderDao.updateOrderHeader(header, number) > 0) {
                orderDao.deleteOrderDetails(number);
            } else {
                return null;
            }
            // A negative result from the line insert counts as failure.
            if (orderDao.insertOrderDetails(orderEntries, Long.parseLong(number)) < 0) {
                return null;
            }
            return number;
        }

        @Override
        protected void onPostExecute(String number) {
            // Null from any step means nothing is opened and the user can press Next again.
            if (number == null) {
                Toast.makeText(OrderCapture.this, "Order Submit Failed Unexpectedly! Retry or Contact App Support", Toast.LENGTH_LONG).show();
                return;
            }
            // Remembered so that returning here and pressing Next updates this order.
            orderNumber = number;
            Intent intent = new Intent(OrderCapture.this, OrderSummary.class);
            intent.putParcelableArrayListExtra("ORDER_ENTRY_LIST", orderEntries);
            intent.putExtra("STORE_INFO", storeInfo);
            intent.putExtra("CALLER", 1);
            // The remaining visit time goes on to the summary, which can hand it back.
            intent.putExtra("timeLeft", timeLeft);
            intent.putExtra("ORDER_NUMBER", number);
            intent.putExtra("poNumber", poNumber);
            startActivity(intent);
        }
    }
}
