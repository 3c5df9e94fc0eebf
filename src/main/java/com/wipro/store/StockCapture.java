package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.cursors.ProductRepository;
import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.OrderDao;
import com.wipro.store.dao.RetailerOrderRules;
import com.wipro.store.entity.StockCaptureEntity;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.entity.StoreItem;
import com.wipro.store.helper.CountListener;
import com.wipro.store.helper.SingleLineKeyBoardView;
import com.wipro.store.jacksonEntities.ConditionalOrder;
import com.wipro.store.jacksonEntities.MustOrder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stock capture at the current retailer: the counted stock of each of the retailer's products,
 * checked against the must-order and conditional-order setups, then handed to StockCaptureSummary
 * (CALLER 1), which saves it. A draft comes back from the summary; without one, today's capture of
 * the retailer that is still pending upload is taken up again.
 */
public class StockCapture extends Activity implements CountListener {

    StoreInfo storeInfo;
    private String rtrId;
    private String[] categories;
    private String orderNumber;
    private String poNumber;
    private ProgressBar progressBar;
    private TableLayout productTable;
    private SingleLineKeyBoardView keyboardView;
    private ArrayList<StockCaptureEntity> draft;
    private List<StoreItem> products = new ArrayList<StoreItem>();
    /** Quantity field of each product row, keyed by product id. */
    private final Map<String, EditText> quantityFields = new HashMap<String, EditText>();
    ArrayList<StockCaptureEntity> stockEntries = new ArrayList<StockCaptureEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockcapture);
        storeInfo = getIntent().getParcelableExtra("STORE_INFO");
        rtrId = storeInfo.getStoreCode();
        categories = OrderCapture.categoryCodes(storeInfo);
        // Stays null for a new capture unless a pending capture supplies an order number.
        orderNumber = getIntent().getStringExtra("ORDER_NUMBER");
        poNumber = getIntent().getStringExtra("poNumber");
        // A draft handed back by the summary wins. A pending capture is looked up only when this
        // is null.
        draft = getIntent().getParcelableArrayListExtra("ORDER_ENTRY_LIST");

        ((TextView) findViewById(R.id.pageTitle)).setText("Stock Capture");
        // All the retailer's products are listed, so the filters of the layout are not used.
        findViewById(R.id.stock_spcial).setVisibility(View.GONE);
        findViewById(R.id.stock_subcatgspinner).setVisibility(View.GONE);
        findViewById(R.id.autoCompleteTextView).setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressbar1);
        productTable = (TableLayout) findViewById(R.id.stock_entrymain_table);
        keyboardView = (SingleLineKeyBoardView) findViewById(R.id.stock_singleLineKeyBoardView1);
        Button nextButton = (Button) findViewById(R.id.stock_add_btn);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStock();
            }
        });
        new ProductLoadTask().execute();
    }

    /**
     * The keypad of the layout types into the quantity field that has the focus.
     */
    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The keypad is pointed at whichever quantity field gains focus.
                keyboardView.setTargetField((EditText) v);
                keyboardView.setVisibility(View.VISIBLE);
            } else {
                keyboardView.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onCount(int count) {
        // The keypad hides once ten digits are typed, as on the other entry screens.
        if (count == 10) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Abandons the stock capture: a capture already stored for this visit is deleted and the
     * retailer home is shown again.
     */
    void cancelCapture() {
        // Only a capture with an order number has a stored copy to delete.
        if (orderNumber != null && !orderNumber.isEmpty()) {
            new OrderDao(this).deleteStockCapture(orderNumber);
        }
        finish();
    }

    private class ProductLoadTask extends AsyncTask<Void, Void, List<StoreItem>> {
        @Override
        protected List<StoreItem> doInBackground(Void... params) {
            // draft and orderNumber are written on the worker thread. AsyncTask makes these writes
            // visible to onPostExecute on the main thread.
            if (draft == null) {
                // Stored under the beat date, as StockCaptureSummary saves it.
                String beatDate = new BeatDataStore(StockCapture.this).getBeatCompliance(rtrId, storeInfo.getRegion()).getSku();
                if (beatDate != null) {
                    draft = new OrderDao(StockCapture.this).getPendingStockCaptures(rtrId, beatDate);
                    if (!draft.isEmpty()) {
                        // The order number is read from the first entry's notes. The other entries
                        // are taken to share it.
                        orderNumber = draft.get(0).getNotes();
                    }
                }
            }
            return new ProductRepository(StockCapture.this).loadOrderProducts(storeInfo.getOpeningHours(), rtrId);
        }

        @Override
        protected void onPostExecute(List<StoreItem> result) {
            progressBar.setVisibility(View.INVISIBLE);
            products = result;
            Map<String, String> previousQuantities = new HashMap<String, String>();
            if (draft != null) {
                for (StockCaptureEntity entry : draft) {
                    // Earlier counts are keyed by barcode, which holds the product id, so they
                    // match item.getCode().
                    previousQuantities.put(entry.getBarcode(), entry.getCountedBy());
                }
            }
            for (StoreItem item : products) {
                TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_stockpage, null);
                row.setBackgroundResource(R.drawable.separator);
                ((TextView) row.findViewById(R.id.stock_labelProduct)).setText(item.getTitle());
                final EditText quantity = (EditText) row.findViewById(R.id.stock_Qty);
                // A product without an earlier count gets null, which shows an empty field, so the
                // product stays uncaptured.
                quantity.setText(previousQuantities.get(item.getCode()));
                quantity.setOnFocusChangeListener(focusListener);
                row.findViewById(R.id.outofStock).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Out of stock writes 0. Unlike an empty field, 0 is captured.
                        quantity.setText("0");
                    }
                });
                // Keyed by product id. A product listed twice keeps only its last row's field, and
                // that is the field that is read.
                quantityFields.put(item.getCode(), quantity);
                productTable.addView(row);
            }
        }
    }

    /**
     * Entries are built as OrderDao and RetailerOrderRules read them: the product id in barcode,
     * the product code in status, the name in lotNumber, the selling price in productName, the
     * batch in binCode, the subcategory code in serialNumber, the counted stock in countedBy and
     * the stock last captured in stockLevel. A product left empty is not captured; 0 is out of stock.
     */
    private void checkStock() {
        // A new list is built on each Next, so pressing it again does not duplicate lines.
        stockEntries = new ArrayList<StockCaptureEntity>();
        for (StoreItem item : products) {
            // Every product got a field when the load finished, so the lookup finds one. Before
            // the load finishes, products is empty and Next only shows the toast.
            String quantity = quantityFields.get(item.getCode()).getText().toString().trim();
            if (quantity.isEmpty()) {
                continue;
            }
            StockCaptureEntity entry = new StockCaptureEntity();
            entry.setReference(rtrId);
            entry.setBarcode(item.getCode());
            entry.setStatus(item.getCategory());
            entry.setLotNumber(item.getTitle());
            entry.setProductName(item.getUnit());
            entry.setBinCode(item.getVarificationDate());
            entry.setSerialNumber(item.getNote());
            entry.setCountedBy(quantity);
            entry.setStockLevel(item.getLeadTime());
            stockEntries.add(entry);
        }
        if (stockEntries.isEmpty()) {
            Toast.makeText(this, "There are no products added to the Stock", Toast.LENGTH_LONG).show();
            return;
        }
        new MustOrderCheckTask().execute();
    }

    private String productName(String productCode) {
        for (StoreItem item : products) {
            // Matches on category, which holds the product code. An unknown code is shown as
            // itself.
            if (productCode.equals(item.getCategory())) {
                return item.getTitle();
            }
        }
        return productCode;
    }

    /**
     * Mandatory must-orders of the retailer's categories, product and brand minimums, against the
     * counted stock. Short stock may still be submitted, or the capture abandoned.
     */
    class MustOrderCheckTask extends AsyncTask<Void, Void, String> {
        final StockCapture outer = StockCapture.this;

        @Override
        protected String doInBackground(Void... params) {
            RetailerOrderRules rules = new RetailerOrderRules(StockCapture.this);
            StringBuilder unmet = new StringBuilder();
            for (MustOrder mustOrder : rules.getMustOrders(categories[0], categories[1], categories[2])) {
                // A null mandatory flag counts as not mandatory.
                if (Boolean.TRUE.equals(mustOrder.getMandatory())
                        && rules.sumStockQuantityForCodes(stockEntries, mustOrder.getProductCode()) < mustOrder.getMinQuantity()) {
                    unmet.append(productName(mustOrder.getProductCode())).append(" : ").append(mustOrder.getMinQuantity()).append('\n');
                }
            }
            // Only one unmet brand category is reported, even if several fall short.
            if (!rules.isStockBrandMustOrderSatisfied(stockEntries, categories[0], categories[1], categories[2], rtrId)) {
                String category = rules.findUnmetStockBrandCategory(stockEntries, categories[0], categories[1], categories[2], rtrId);
                unmet.append("Brand ").append(rules.getSubcategoryName(category)).append('\n');
            }
            return unmet.toString();
        }

        @Override
        protected void onPostExecute(String unmet) {
            // The checks run in a fixed order: must-order, then conditional, then handing over.
            // Each dialog stops the chain.
            if (unmet.isEmpty()) {
                new ConditionalOrderCheckTask().execute();
            } else {
                new AlertDialog.Builder(StockCapture.this).setTitle("Must Order Stock").setMessage(unmet)
                        .setPositiveButton("Submit", new StockCaptureResendListener(this, orderNumber))
                        .setNeutralButton("Add", new StockCaptureDismissListener(StockCapture.this))
                        .setNegativeButton("Cancel Capture", new StockCaptureCancelListener(this)).show();
            }
        }
    }

    /**
     * Conditional orders: stock of the parent products asks for stock of the child products.
     */
    class ConditionalOrderCheckTask extends AsyncTask<Void, Void, String> {
        final StockCapture outer = StockCapture.this;

        @Override
        protected String doInBackground(Void... params) {
            RetailerOrderRules rules = new RetailerOrderRules(StockCapture.this);
            StringBuilder unmet = new StringBuilder();
            for (ConditionalOrder conditionalOrder : rules.getNonMultipleConditionalOrders(categories[0], categories[1], categories[2])) {
                int parentQuantity = rules.sumStockQuantityForCodes(stockEntries, conditionalOrder.getParentProductCode());
                // Because of the first test, a rule with a parent quantity of 0 still needs some
                // parent stock to apply. Example: with parent quantity 5, parent stock 6, child
                // quantity 2 and child stock 1, the message suggests "child : 2".
                if (parentQuantity > 0 && parentQuantity >= conditionalOrder.getParentQuantity()
                        && rules.sumStockQuantityForCodes(stockEntries, conditionalOrder.getChildProductCode()) < conditionalOrder.getChildQuantity()) {
                    unmet.append(conditionalOrder.getChildProductCode()).append(" : ").append(conditionalOrder.getChildQuantity()).append('\n');
                }
            }
            long parentMet = rules.findStockParentConditionalOrderId(stockEntries, categories[0], categories[1], categories[2]);
            // If a parent rule is met but no conditional order is found for its children, that
            // rule's child codes are added, joined by commas.
            if (parentMet != 0 && rules.findStockConditionalOrderId(stockEntries, categories[0], categories[1], categories[2]) == 0) {
                unmet.append(TextUtils.join(",", rules.getChildProductCodes(String.valueOf(parentMet)))).append('\n');
            }
            return unmet.toString();
        }

        @Override
        protected void onPostExecute(String unmet) {
            if (unmet.isEmpty()) {
                // The remarks are empty. orderNumber is null or empty for a new capture.
                new SubmitStockTask().execute(orderNumber, "");
            } else {
                new AlertDialog.Builder(StockCapture.this).setTitle("Conditional Order").setMessage("Suggested:\n" + unmet)
                        .setPositiveButton("Submit", new StockCaptureRetryListener(this, orderNumber))
                        .setNegativeButton("Add", new StockCaptureDismissListener(StockCapture.this)).show();
            }
        }
    }

    /**
     * Hands the capture to StockCaptureSummary. The parameters are the order number of the
     * capture already stored (empty or null for a new one) and remarks, which the summary takes
     * itself.
     */
    class SubmitStockTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The stock value of a line is its counted quantity at the selling price.
            for (StockCaptureEntity entry : stockEntries) {
                // Both strings must be plain decimals, or BigDecimal throws on the worker thread.
                // Example: price "12.50" and count "4" give "50.00".
                entry.setStockCode(new BigDecimal(entry.getProductName()).multiply(new BigDecimal(entry.getCountedBy())).toPlainString());
            }
            // The order number passes unchanged to onPostExecute.
            return params[0];
        }

        @Override
        protected void onPostExecute(String number) {
            Intent intent = new Intent(StockCapture.this, StockCaptureSummary.class);
            intent.putExtra("STORE_INFO", storeInfo);
            intent.putParcelableArrayListExtra("ORDER_ENTRY_LIST", stockEntries);
            intent.putExtra("ORDER_NUMBER", number);
            intent.putExtra("poNumber", poNumber);
            // CALLER 1 tells the summary it was opened from stock capture.
            intent.putExtra("CALLER", 1);
            startActivity(intent);
        }
    }
}
