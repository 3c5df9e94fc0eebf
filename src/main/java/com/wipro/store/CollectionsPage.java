/*
 * Lets the user record a payment against a store's outstanding invoices. onCreate reads the store
 * from the STORE_INFO extra, shows the total due from CollectionsDao.loadBalanceSums, and fills
 * invoiceTable through populateTable with one row per invoice from loadInvoices. The paid-amount
 * field is routed to an on-screen SingleLineKeyBoardView instead of the system input method. The
 * next button reads the rendered rows back, checks the entered amount against the due total and
 * the checked invoices, and hands the selection to CollectionPayment.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.dao.CollectionsDao;
import com.wipro.store.entity.CollectionsEntity;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.helper.CountListener;
import com.wipro.store.helper.SingleLineKeyBoardView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class CollectionsPage extends Activity implements CountListener {

    public String storeName;
    public String regionCode;
    public String storeCode;
    public String visitDate;
    private CollectionsDao collectionsDatabase;
    /**
     * Filled by loadInvoices in onCreate and rendered once by populateTable; the next button reads
     * the rendered rows, not this list.
     */
    private ArrayList<CollectionsEntity> allInvoices = new ArrayList<CollectionsEntity>();
    /**
     * Only the first entry is used: its code is shown as the total due.
     */
    private ArrayList<CollectionsEntity> dueBills = new ArrayList<CollectionsEntity>();
    /**
     * Rebuilt from the checked rows on every next-button click and sent to CollectionPayment.
     */
    private ArrayList<CollectionsEntity> selectedInvoices = new ArrayList<CollectionsEntity>();
    TableLayout invoiceTable;
    private SingleLineKeyBoardView keyboardView;

    private View.OnClickListener nextButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cleared first so that repeated clicks don't accumulate rows from earlier attempts.
            if (selectedInvoices.size() != 0) {
                selectedInvoices.clear();
            }
            // The due label is empty only when onCreate found no balance, so this serves as the
            // no-bills check.
            TextView labelDue = (TextView) findViewById(R.id.collection_dueamt);
            String strDue = labelDue.getText().toString();
            if (strDue.isEmpty()) {
                Toast.makeText(getApplicationContext(), "No pending bills", Toast.LENGTH_SHORT).show();
                return;

            }
            EditText amount = (EditText) findViewById(R.id.collection_paidamt);
            String collectedAmount = amount.getText().toString();
            if (collectedAmount.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please Enter Collection Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // The entered text is parsed with BigDecimal and then compared as a double, so "0" and
            // "0.00" are both rejected as zero below.
            BigDecimal bigDecimal = new BigDecimal(collectedAmount);
            double colAmount = bigDecimal.doubleValue();

            if (colAmount == 0.0) {
                Toast.makeText(getApplicationContext(), "Collection Amount can not be Zero", Toast.LENGTH_SHORT).show();
                return;
            }

            double dueAmount = Double.parseDouble(strDue);
            // Example: with 500 due, entering 600 stops here, while entering 300 goes on to the
            // invoice check.
            if (colAmount > dueAmount) {
                Toast.makeText(getApplicationContext(), "Collection Amount can not be greater than Due Amount", Toast.LENGTH_SHORT).show();
                return;
            }

            double amtCollected = 0.0;
            // Starts at child 1 because child 0 is the header row that populateTable adds first;
            // each later row holds title, date, amount and checkbox in children 0 to 3.
            for (int i = 1; i < invoiceTable.getChildCount(); i++) {
                CollectionsEntity entity = new CollectionsEntity();
                TableRow tr = (TableRow) invoiceTable.getChildAt(i);
                TextView view = (TextView) tr.getChildAt(0);
                // The tag holds the full title, whereas the visible text may be cut to its last
                // eight characters.
                entity.setTitle(view.getTag().toString());
                view = (TextView) tr.getChildAt(1);
                String date = view.getText().toString();
                // The shown date is the first ten characters of the category, so a fixed midnight
                // time is appended to rebuild a full timestamp string.
                entity.setCategory(date + " " + "00:00:00.000");
                view = (TextView) tr.getChildAt(2);
                // This cell shows the entity's status text set by populateTable, which must parse
                // as a number or Double.parseDouble throws NumberFormatException.
                double amountDue = Double.parseDouble(view.getText().toString());
                CheckBox chkBox = (CheckBox) tr.getChildAt(3);
                if (chkBox.isChecked()) {
                    amtCollected += amountDue;
                    selectedInvoices.add(entity);
                }
            }
            if (selectedInvoices.size() != 0) {
                // The checked rows must cover the entered amount: with 300 entered, checked
                // amounts 100 and 150 sum to 250 and are refused, while also checking a 200 row
                // gives 450 and proceeds.
                if (amtCollected < colAmount) {
                    Toast.makeText(getApplicationContext(), "Sum of Balance Amount  is less then  Collection Amount. Please select few more invoices.", Toast.LENGTH_SHORT).show();
                    return;
                }

                Bundle bundle;
                bundle = new Bundle();
                Intent intent = new Intent();
                intent.setClass(CollectionsPage.this,
                        CollectionPayment.class);
                // The amount goes on as the raw entered text, the selection both as a parcelable
                // list under "parse" and as an Object array under "orderdetailarray", and the
                // store info is forwarded as received.
                intent.putExtra("collectionamt", collectedAmount);
                bundle.putParcelableArrayList("parse", selectedInvoices);
                intent.putExtras(bundle);

                Object[] array = selectedInvoices.toArray();
                intent.putExtra("orderdetailarray", (Serializable) array);

                intent.putExtra("STORE_INFO", (Parcelable) getIntent().getParcelableExtra("STORE_INFO"));

                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Invoice", Toast.LENGTH_SHORT).show();
                return;
            }

        }
    };

    /**
     * Appends a header row and then one inflated row per entity in list order; nothing else may be
     * added to invoiceTable first, since the next button treats row 0 as the header.
     */
    public void populateTable(ArrayList<CollectionsEntity> list) {
        TableRow dashBoardTableProdRow = (TableRow) this.getLayoutInflater().inflate(R.layout.tableheader_collectionpage, null);

        this.invoiceTable.addView(dashBoardTableProdRow);

        int kk = 0;
        for (int i = 0; i < list.size(); i++) {
            CollectionsEntity entity = list.get(i);
            dashBoardTableProdRow = (TableRow) this.getLayoutInflater().inflate(R.layout.tablerow_collectionpage, null);
            dashBoardTableProdRow.setBackgroundResource(R.drawable.separator);
            // kk advances with i, so row i and its cells get ids 100+i, 200+i, 300+i, 400+i and
            // 500+i.
            dashBoardTableProdRow.setId(100 + kk);
            TextView bodyCell = (TextView) dashBoardTableProdRow.findViewById(R.id.collection_table_row_cell1);
            bodyCell.setId(200 + kk);
            // only the last 8 characters are shown; the full value is kept in the tag
            String str = entity.getTitle();
            int len = str.length();
            if (len > 8) {
                str = (String) str.subSequence(len - 8, len);
            }
            bodyCell.setText(str);
            // The tag keeps the untruncated title so the next button can recover it.
            bodyCell.setTag(entity.getTitle());
            bodyCell = (TextView) dashBoardTableProdRow.findViewById(R.id.collection_table_row_cell2);
            bodyCell.setId(300 + kk);
            // substring(0, 10) needs a category of at least ten characters; shorter text throws
            // StringIndexOutOfBoundsException.
            bodyCell.setText(entity.getCategory().substring(0, 10));
            bodyCell = (TextView) dashBoardTableProdRow.findViewById(R.id.collection_table_row_cell3);
            bodyCell.setId(400 + kk);
            // The third cell shows status text, which the next button parses as the invoice's
            // amount due.
            bodyCell.setText(entity.getStatus());
            CheckBox checkBox = (CheckBox) dashBoardTableProdRow.findViewById(R.id.collection_table_row_chk);
            checkBox.setId(500 + kk);
            kk = kk + 1;
            this.invoiceTable.addView(dashBoardTableProdRow);
        }
    }

    private final View.OnFocusChangeListener paidAmountFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus the system soft keyboard is hidden and the custom keyboard is bound
            // to this field and shown; on losing focus the custom keyboard is hidden.
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                EditText sTemp = (EditText) v;
                keyboardView.setTargetField(sTemp);
                keyboardView.setVisibility(View.VISIBLE);
            } else {
                keyboardView.setVisibility(View.INVISIBLE);
            }
        }

    };

    private View.OnTouchListener paidAmountTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning the requestFocus result consumes the touch when focus is granted, so the
            // EditText's default touch handling does not run; the custom keyboard is shown if it
            // was invisible or gone.
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (keyboardView.getVisibility() == View.INVISIBLE || keyboardView.getVisibility() == View.GONE) {
                keyboardView.setVisibility(View.VISIBLE);
            }
            return v.requestFocus();
        }

    };

    private final View.OnClickListener paidAmountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does the same for clicks as the touch listener, requesting focus before showing the
            // keyboard.
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.requestFocus();
            if (keyboardView.getVisibility() == View.INVISIBLE || keyboardView.getVisibility() == View.GONE) {
                keyboardView.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collectionnew);
        TextView label = (TextView) findViewById(R.id.storenametextstore);
        TextView label1 = (TextView) findViewById(R.id.storenamevisitdateboxstore_res1);
        keyboardView = (SingleLineKeyBoardView) findViewById(R.id.singleLineKeyBoardView1);



        // The same STORE_INFO extra is forwarded to CollectionPayment by the next button.
        StoreInfo storeInfo = getIntent().getParcelableExtra("STORE_INFO");



        storeName = storeInfo.getCity();
        label.setText(storeName);
        visitDate = storeInfo.getCountry();
        label1.setText(visitDate);
        storeCode = storeInfo.getStoreCode();
        regionCode = storeInfo.getPostalCode();
        storeInfo.getRegion();

        collectionsDatabase = new CollectionsDao(this);
        try {
            // A SQLException only shows a toast; dueBills then stays empty, leaving the due label
            // blank.
            collectionsDatabase.loadBalanceSums(dueBills, regionCode, storeCode);
        } catch (SQLException e) {
            Toast.makeText(getApplicationContext(), "Problem reading database", Toast.LENGTH_SHORT).show();
        }
        // If the balance query failed or returned nothing, the due label is left empty, which
        // the click handler treats as "nothing to collect".
        CollectionsEntity entity = dueBills.isEmpty() ? null : dueBills.get(0);
        TextView label2 = (TextView) findViewById(R.id.collection_dueamt);
        // Disabled so the due total is display-only.
        label2.setEnabled(false);
        if (entity != null && entity.getCode() != null) {
            label2.setText(entity.getCode().toString());
        }

        EditText amount = (EditText) findViewById(R.id.collection_paidamt);
        // Focus changes, clicks and touches each route input to the custom keyboard, so all three
        // listeners are attached.
        amount.setOnFocusChangeListener(paidAmountFocusListener);
        amount.setOnClickListener(paidAmountClickListener);
        amount.setOnTouchListener(paidAmountTouchListener);

        invoiceTable = (TableLayout) findViewById(R.id.collectionmain_table);
        try {
            // On a SQLException allInvoices stays empty and only the header row is shown.
            collectionsDatabase.loadInvoices(allInvoices, regionCode, storeCode);
        } catch (SQLException e) {
            Toast.makeText(getApplicationContext(), "Problem reading database", Toast.LENGTH_SHORT).show();
        }


        populateTable(allInvoices);
        label = (TextView) findViewById(R.id.pageTitle);
        label.setText("Collections");

        Button nextButton = (Button) findViewById(R.id.collection_nextbtn_res);
        nextButton.setOnClickListener(nextButtonListener);
    }

    @Override
    public void onCount(int count) {
        if (count == 10) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }
}
