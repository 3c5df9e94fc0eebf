/*
 * Shows the lines of a saved order, lets the user change or drop them, and writes them back to
 * that order. The entries come from the intent, or from the saved state after recreation.
 * showEntries redraws them after every change, whether it comes from ModifyOrderFragment through
 * applyQuantity or from removeConditionalItems. Submit first runs checkConditionalItems, which
 * either asks about one unmet conditional order or goes on to validateAndSubmit; that rewrites the
 * header and details and returns to RetailerHomePage. The refresh methods keep timeLeft current so
 * it can be saved and handed to whichever screen is opened next.
 */
package com.wipro.store;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.OrderDao;
import com.wipro.store.dao.RetailerOrderRules;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.entity.ProductDetails;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.jacksonEntities.ConditionalOrder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Review of a saved order pending upload (from OrderCapture, CALLER 1, or a pending PO picked on
 * RetailerHomePage, CALLER 2): lines can be changed or removed, conditional items whose parent
 * products are no longer ordered can be removed, and submit writes the order again.
 */
public class OrderSummary extends FragmentActivity implements ModifyOrderFragment.QuantityListener {

    /**
     * Read from the intent; the order rules, the beat compliance update and both outgoing intents
     * use it.
     */
    StoreInfo storeInfo;
    /**
     * This class only reads it, in refreshRetailerTime, which copies it into timeLeft.
     */
    long retailerTimeMillis;
    /**
     * This class only reads it, in refreshCountdown, which copies it into timeLeft.
     */
    long countdownMillis;
    View timerEndView;
    private TextView timerView;
    private CountDownTimer timer;
    private ArrayList<OrderEntryEntity> orderEntries;
    private String orderNumber;
    private String poNumber;
    /**
     * Milliseconds still to run on the visit timer, as last shown. It is saved with the instance
     * state and put into both intents this screen starts.
     */
    private long timeLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_summary);
        storeInfo = getIntent().getParcelableExtra("STORE_INFO");
        // After recreation the saved list is used instead of the intent extra, so edits made here
        // survive a rotation.
        if (savedInstanceState != null) {
            orderEntries = savedInstanceState.getParcelableArrayList("ORDER_ENTRY_LIST");
        } else {
            orderEntries = getIntent().getParcelableArrayListExtra("ORDER_ENTRY_LIST");
        }
        orderNumber = getIntent().getStringExtra("ORDER_NUMBER");
        poNumber = getIntent().getStringExtra("poNumber");
        ((TextView) findViewById(R.id.pageTitle)).setText("Order Summary");
        ((TextView) findViewById(R.id.storenametextstore)).setText(storeInfo.getCity());
        timerView = (TextView) findViewById(R.id.timer);
        timerEndView = findViewById(R.id.timerEnd);
        findViewById(R.id.orderSubmitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConditionalItems();
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showEntries();

        // Coming from order entry the store-in time goes on; a reopened PO runs the visit time
        // the retailer home handed over.
        timeLeft = savedInstanceState != null ? savedInstanceState.getLong("timeLeft", 0)
                : getIntent().getLongExtra("timeLeft", 0);
        // With timeLeft at 0 no timer starts, timer stays null and the timer text is left as the
        // layout has it.
        if (timeLeft > 0 && getIntent().getIntExtra("CALLER", 0) == 1) {
            timer = new OrderSummaryCountdown(this, timeLeft, 1000).start();
        } else if (timeLeft > 0) {
            timer = new OrderSummaryTimer(this, timeLeft, 1000).start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("ORDER_ENTRY_LIST", orderEntries);
        outState.putLong("timeLeft", timeLeft);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they no longer update this activity's views once it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    void refreshRetailerTime() {
        // Makes the retailer time the value that is saved and handed on, then shows it.
        timeLeft = retailerTimeMillis;
        showTime(retailerTimeMillis);
    }

    void refreshCountdown() {
        // Makes the countdown value the one that is saved and handed on, then shows it.
        timeLeft = countdownMillis;
        showTime(countdownMillis);
    }

    private void showTime(long millis) {
        // Whole seconds shown as minutes:seconds, so 125000 ms is 125 s and shows 02:05. Beyond 99
        // minutes the minutes take more than two digits.
        int seconds = (int) (millis / 1000L);
        timerView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * One row a line: name, quantity, rate and line total; tapping a row changes its quantity.
     */
    private void showEntries() {
        // Entries reuse their fields as applyQuantity writes them: notes holds the name,
        // productName the quantity, unitPrice the rate and quantity the line total. The table is
        // emptied first so a redraw replaces the rows instead of appending.
        TableLayout table = (TableLayout) findViewById(R.id.orderSummaryTable);
        table.removeAllViews();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < orderEntries.size(); i++) {
            final OrderEntryEntity entry = orderEntries.get(i);
            // Rows are rebuilt on every redraw, so the captured position always matches the list
            // index, even after a line has been removed.
            final int position = i;
            TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_returnsummary, null);
            ((TextView) row.findViewById(R.id.labelProduct)).setText(entry.getNotes());
            ((TextView) row.findViewById(R.id.orderQty)).setText(entry.getProductName());
            ((TextView) row.findViewById(R.id.labelRate)).setText(entry.getUnitPrice());
            ((TextView) row.findViewById(R.id.labelLineTotal)).setText(entry.getQuantity());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PRD_NAME", entry.getNotes());
                    bundle.putInt("POSITION", position);
                    ModifyOrderFragment quantitySelector = new ModifyOrderFragment();
                    quantitySelector.setArguments(bundle);
                    quantitySelector.show(getSupportFragmentManager(), "OrderSummary");
                }
            });
            table.addView(row);
            // Total Value is the sum of the line totals, so lines of 50.00 and 12 give 62.00.
            total = total.add(new BigDecimal(entry.getQuantity()));
        }
        ((TextView) findViewById(R.id.textTotalItems)).setText("Total Items : " + orderEntries.size());
        ((TextView) findViewById(R.id.textTotalValue)).setText("Total Value : " + total.toPlainString());
    }

    @Override
    public void applyQuantity(String quantity, int position) {
        // Text that is empty or parses to 0 drops the line. Any other value becomes the line's
        // quantity, and its total becomes rate times quantity, so rate 12.50 and quantity 4 give
        // 50.00. The text has to be an integer for parseInt.
        OrderEntryEntity entry = orderEntries.get(position);
        if (quantity.isEmpty() || Integer.parseInt(quantity) == 0) {
            orderEntries.remove(position);
        } else {
            entry.setProductName(quantity);
            entry.setQuantity(new BigDecimal(entry.getUnitPrice()).multiply(new BigDecimal(quantity)).toPlainString());
        }
        showEntries();
    }

    /**
     * A conditional order's child products stay only while its parent products are ordered in
     * their quantity; otherwise the user may remove them or submit as it is.
     */
    private void checkConditionalItems() {
        // The first three category codes of the store select which conditional orders apply.
        RetailerOrderRules rules = new RetailerOrderRules(this);
        String[] categories = OrderCapture.categoryCodes(storeInfo);
        for (ConditionalOrder conditionalOrder : rules.getNonMultipleConditionalOrders(categories[0], categories[1], categories[2])) {
            // Only the first conditional order whose child products are ordered while its parents
            // fall short is raised. For example, a parent quantity of 5 with 3 parents and 2
            // children ordered opens the dialog. The method returns there, so later ones are not
            // checked on this tap.
            if (rules.sumOrderQuantityForCodes(orderEntries, conditionalOrder.getChildProductCode()) > 0
                    && rules.sumOrderQuantityForCodes(orderEntries, conditionalOrder.getParentProductCode()) < conditionalOrder.getParentQuantity()) {
                new AlertDialog.Builder(this).setTitle("Conditional Order")
                        .setMessage("The parent products " + conditionalOrder.getParentProductCode() + " are not ordered. Remove the conditional items "
                                + conditionalOrder.getChildProductCode() + "?")
                        .setPositiveButton("Remove", new OrderSummaryActionListener(this, conditionalOrder.getParentProductCode(), conditionalOrder.getChildProductCode()))
                        .setNegativeButton("Submit", new OrderSummaryCancelListener(this)).show();
                return;
            }
        }
        // Reached only when no conditional order in the loop was unmet.
        validateAndSubmit();
    }

    void removeConditionalItems(String parentProductCodes, String childProductCodes) {
        // The codes are split on commas only, so any spaces stay part of a code, and an entry goes
        // only when its batch number equals one of them exactly.
        List<String> childCodes = Arrays.asList(childProductCodes.split(","));
        // Removing through the iterator edits the list in place, which a for-each loop over the
        // same list could not do without a ConcurrentModificationException.
        for (Iterator<OrderEntryEntity> iterator = orderEntries.iterator(); iterator.hasNext(); ) {
            if (childCodes.contains(iterator.next().getBatchNumber())) {
                iterator.remove();
            }
        }
        showEntries();
    }

    /**
     * Writes the reviewed lines to the saved order, marks the retailer visited and ordered, and
     * returns to the retailer home.
     */
    void validateAndSubmit() {
        if (orderEntries.isEmpty()) {
            Toast.makeText(this, "There are no products added to the Order", Toast.LENGTH_LONG).show();
            return;
        }
        // OrderTotal is the sum of the line totals, stored as a double.
        BigDecimal total = BigDecimal.ZERO;
        for (OrderEntryEntity entry : orderEntries) {
            total = total.add(new BigDecimal(entry.getQuantity()));
        }
        ContentValues header = new ContentValues();
        header.put("OrderTotal", total.doubleValue());
        // The formatter uses the default locale, so the month abbreviation follows the device
        // language.
        header.put("Time", new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS").format(new Date()));
        OrderDao orderDao = new OrderDao(this);
        // Nothing else is written unless the header update changes at least one row, so an order
        // number with no header leaves its details as they were.
        if (orderDao.updateOrderHeader(header, orderNumber) <= 0) {
            Toast.makeText(this, "Order Update Failed Unexpectedly! Retry or Contact App Support", Toast.LENGTH_LONG).show();
            return;
        }
        // Old details are deleted before the new ones go in, so the lines are replaced rather than
        // added twice. orderNumber has to be numeric text for parseLong.
        orderDao.deleteOrderDetails(orderNumber);
        orderDao.insertOrderDetails(orderEntries, Long.parseLong(orderNumber));

        BeatDataStore beatDataStore = new BeatDataStore(this);
        // The retailer's beat compliance record is looked up by store code and region, gets these
        // three fields set, and is saved under the postal code.
        ProductDetails beatCompliance = beatDataStore.getBeatCompliance(storeInfo.getStoreCode(), storeInfo.getRegion());
        beatCompliance.setPack(1);
        beatCompliance.setMaxQuantity(1);
        beatCompliance.setSize("Z");
        beatDataStore.saveBeatCompliance(beatCompliance, storeInfo.getPostalCode());

        Intent intent = new Intent(this, RetailerHomePage.class);
        // CLEAR_TOP clears screens stacked above a retailer home already in the task. timeLeft
        // lets that screen's onCreate resume the visit timer.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("STORE_INFO", storeInfo);
        intent.putExtra("timeLeft", timeLeft);
        startActivity(intent);
    }

    /**
     * Coming from order entry, Back reopens it with these lines, so the same order is edited.
     */
    @Override
    public void onBackPressed() {
        // Only caller 1 goes back to OrderCapture with the current lines, order number, PO number
        // and time; any other caller gets the default back behaviour.
        if (getIntent().getIntExtra("CALLER", 0) == 1) {
            Intent intent = new Intent(this, OrderCapture.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("STORE_INFO", storeInfo);
            intent.putParcelableArrayListExtra("ORDER_ENTRY_LIST", orderEntries);
            intent.putExtra("ORDER_NUMBER", orderNumber);
            intent.putExtra("poNumber", poNumber);
            intent.putExtra("timeLeft", timeLeft);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
