/*
 * Shows the sales rep's day summary as a two-column table. onCreate starts SummaryLoadTask, and
 * onResume, on the main thread, opens the database and fills the header fields (rep, distributor,
 * date, beat list). onPostExecute later reads those fields together with db. The background step
 * fetches the summary values from DaySummaryStats. onPostExecute then inflates the layout, writes
 * the header, adds one row per fixed label and one row per subcategory from each of three order
 * queries, with empty padded rows before and after.
 */
package com.wipro.store;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.mapbox.mapboxsdk.f;
import com.wipro.store.dao.DaySummaryStats;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.utilites.DateUtils;

public class BriefDaySummary extends Activity {
    /**
     * Opened in onResume and used by onPostExecute for the focus and must-order queries, so it
     * must be set before the task finishes.
     */
    private SfaDatabaseHelper databaseHelper;
    private SQLiteDatabase db;
    String distributorCode = "";
    String distributorName = "";
    String salesRepName = "";
    String salesRepCode = "";
    String date;
    Cursor stmt;
    Cursor marketCursor;
    /**
     * Built by appending in onResume, with each name followed by a comma, so markets A and B give
     * "A,B,".
     */
    String marketNames = "";

    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty-string argument is not read by doInBackground.
        new SummaryLoadTask().execute("");
    }

    /**
     * A raw AsyncTask, so the list from doInBackground reaches onPostExecute as a plain Object and
     * is cast back there.
     */
    class SummaryLoadTask extends AsyncTask {
        final BriefDaySummary outer = BriefDaySummary.this;

        protected Object doInBackground(Object... param) {
            @SuppressWarnings("unchecked")
            List<String> result = new ArrayList<String>();

            DaySummaryStats daySummary = new DaySummaryStats(
                    BriefDaySummary.this);
            // onPostExecute reads one string per entry in labels, by index, so getSummary must
            // return at least that many values in the same order.
            return daySummary.getSummary();

        }

        protected void onPostExecute(Object result) {
            List<String> stats = (List) result;
            // The layout is set only here, after loading, so the screen has no content view until
            // the summary arrives.
            setContentView(R.layout.brief_daysummarylayout);
            final TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
            pageTitle.setText("Day Summary");
            TextView value = null;
            TextView label = null;

            TableLayout tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
            // Clears any rows the layout declares before rows are added.
            tableLayout.removeAllViews();

            final TextView distributorTextview = (TextView) findViewById(R.id.distributorName);
            distributorTextview.setText("Distributor : " + distributorCode
                    + " " + distributorName);
            final TextView dateTextview = (TextView) findViewById(R.id.date);
            dateTextview.setText("Date : " + date);
            final TextView salesRepTextview = (TextView) findViewById(R.id.salesRep);
            salesRepTextview
                    .setText("SalesRep : " + salesRepCode + " " + salesRepName);
            final TextView agencyTextview = (TextView) findViewById(R.id.agency);
            agencyTextview.setText("Agency : "
                    + AppPreferences.getAgencyCode(BriefDaySummary.this) + " "
                    + AppPreferences.getAgencyName(BriefDaySummary.this));
            final TextView marketTextview = (TextView) findViewById(R.id.beat);
            marketTextview.setText("Beat : " + marketNames);

            // The order here has to match the order of the values returned by getSummary.
            final String[] labels = {"Productive Index",
                    "STR Productive Calls", "N-STR Productive Calls",
                    "Order Value", "Number Of Lines", "LPR", "STR LPR",
                    "N-STR LPR", "Number of Non Santoor Lines",
                    "Non Santoor Value", "Focus Brand Lines",
                    "Focus Brand Value", "Focus Brand Prd Calls",
                    "Focus Brand LPR", "Orders Submitted", "Sales Loss/Gain",
                    "Merchandising/Survey", "Stock Captd"

            };

            // An empty padded row used as a top spacer; a matching one is added after the query
            // rows.
            TableRow tableRow2 = new TableRow(BriefDaySummary.this);
            tableRow2.setPadding(4, 4, 4, 4);
            tableLayout.addView(tableRow2);


            // Binding fields code
            TableRow tableRow = null;

            for (int i = 0; i < labels.length; i++) {
                tableRow = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_dashboard, null);
                tableRow.setBackgroundResource(R.drawable.separator);
                label = (TextView) tableRow.findViewById(R.id.label);
                label.setText(labels[i]);
                value = (TextView) tableRow.findViewById(R.id.value);
                // For instance "12.345" at index 9 is passed to f.twoDecimals, while "1250.5" at
                // index 3 is shown unchanged.
                String temp = (String) stats.get(i);
                // Only values containing a decimal point go through f.twoDecimals. Indexes 3-7 and 13 (Order
                // Value, the line count and the LPR values) are always shown as returned.
                if (!(i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 13) && temp.contains("."))
                    temp = f.twoDecimals(temp);
                value.setText(temp);
                tableLayout.addView(tableRow);
            }

            // One row per product subcategory, labelled "Focus " plus the subcategory, counting
            // distinct ordered product codes whose product id is in Focus or whose subcategory is
            // in FocusBrand.
            Cursor focusProds = db.rawQuery("select p.subcatg, count(distinct od.product_code) from OrderDetail " +
                    "od left join products p on p.prdcode = od.Product_Code where p.prdid in (select " +
                    "productId from Focus) or  p.subcatg in (select brandcode from FocusBrand) group by " +
                    "p.subcatg", null);
            // A null cursor skips the loop and adds no focus rows.
            while (focusProds != null && focusProds.moveToNext()) {
                tableRow = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_dashboard, null);
                TextView labelview = (TextView) tableRow.findViewById(R.id.label);
                TextView valueview = (TextView) tableRow.findViewById(R.id.value);
                tableRow.setBackgroundResource(R.drawable.separator);
                labelview.setText("Focus " + focusProds.getString(0));
                valueview.setText(focusProds.getString(1));
                tableLayout.addView(tableRow);
            }
            // Same row shape, counting distinct ordered product codes listed in MustOrder, per
            // subcategory.
            Cursor mustOrderProds = db.rawQuery("select p.subcatg, count(distinct od.product_code) from " +
                    "OrderDetail od left join products p on p.prdcode = od.Product_Code where p.prdcode in " +
                    "(select productCode from MustOrder)  group by p.subcatg", null);
            while (mustOrderProds != null && mustOrderProds.moveToNext()) {
                tableRow = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_dashboard, null);
                TextView labelview = (TextView) tableRow.findViewById(R.id.label);
                TextView valueview = (TextView) tableRow.findViewById(R.id.value);
                tableRow.setBackgroundResource(R.drawable.separator);
                labelview.setText("Must Order " + mustOrderProds.getString(0));
                valueview.setText(mustOrderProds.getString(1));
                tableLayout.addView(tableRow);
            }
            // Unlike the two queries above, this count is not distinct, so every order line for a
            // product whose subcategory code is in BrandMustOrder counts, repeated products
            // included.
            Cursor mustOrderBrandLines = db.rawQuery("select p.subcatg, count(od.product_code) from OrderDetail od left join products p on p.prdcode = od.Product_Code where p.subcatgcode in (select categoryCode from BrandMustOrder) group by p.subcatg", null);
            while (mustOrderBrandLines != null && mustOrderBrandLines.moveToNext()) {
                tableRow = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_dashboard, null);
                TextView labelview = (TextView) tableRow.findViewById(R.id.label);
                TextView valueview = (TextView) tableRow.findViewById(R.id.value);
                tableRow.setBackgroundResource(R.drawable.separator);
                labelview.setText("Must Order Brand lines " + mustOrderBrandLines.getString(0));
                valueview.setText(mustOrderBrandLines.getString(1));
                tableLayout.addView(tableRow);
            }
            // Bottom spacer row, matching the one added before the label rows.
            tableRow = new TableRow(BriefDaySummary.this);
            tableRow.setPadding(4, 4, 4, 4);
            tableLayout.addView(tableRow);
            // binding fields ends

            Button daysummarysbutton = (Button) findViewById(R.id.briefSummaryNextButton);
            // The listener is given the task instance, not the activity, because this here refers
            // to SummaryLoadTask.
            daysummarysbutton
                    .setOnClickListener(new DaySummaryClickListener(this));
        }
    }

    /**
     * Runs on each resume and refreshes db and the header fields, but onPostExecute, which reads
     * them, runs only once per onCreate.
     */
    protected void onResume() {
        super.onResume();
        databaseHelper = SfaDatabaseHelper.getInstance(BriefDaySummary.this);
        db = databaseHelper.getReadableDatabase();
        // Only the first user row is read; if there is none, the rep and distributor fields keep
        // their empty defaults and date stays null.
        stmt = db.rawQuery("Select userCode, userName, DistCode, " +
                "distributorName from user", new String[]{});

        if (stmt != null && stmt.moveToNext()) {
            salesRepCode = stmt.getString(0);
            salesRepName = stmt.getString(1);
            distributorCode = stmt.getString(2);
            distributorName = stmt.getString(3);
            date = DateUtils.getToday();
        }
        marketCursor = db.rawQuery("select marketName from Market",
                new String[]{});
        while (marketCursor != null && marketCursor.moveToNext()) {
            marketNames = marketNames + marketCursor.getString(0) + ",";
        }

    }

}
