/*
 * Shows the product lines of one order. onCreate takes orderNumber from the intent, and
 * loadDetails joins FillRateReport with Products on product id to get each line's product name,
 * quantities, amounts and the ordered-minus-net difference. Rows go into the list the
 * FillRateDetailAdapter was built on.
 */
package com.wipro.store;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.store.adapter.FillRateDetailAdapter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.FillRateReport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class FillRateReportDetailsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private FillRateDetailAdapter adapter;
    private List<FillRateReport> reports = new ArrayList<>();
    /**
     * Stays null if the intent carries no orderNumber.
     */
    String orderNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_rate_report_details);

        if (getIntent().getStringExtra("orderNumber")!=null){
            orderNumber = getIntent().getStringExtra("orderNumber");
        }

        final TextView titleView = (TextView) findViewById(R.id.pageTitle);
        titleView.setText("Fill Rate Details Report");

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new FillRateDetailAdapter(reports);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        loadDetails();
    }

    public void loadDetails() {
        // Clearing first keeps repeated calls from duplicating rows.
        reports.clear();
        SfaDatabaseHelper db = SfaDatabaseHelper.getInstance(FillRateReportDetailsActivity.this);
        // Rows are not grouped, so each FillRateReport line of the order becomes one row, and a
        // line whose productId has no match in Products is dropped by the join. String.valueOf
        // turns a missing orderNumber into the text "null", which is then matched literally.
        Cursor cursor = db.getReadableDatabase().rawQuery("select " +
                "distCode," +
                "srpCode," +
                "invoiceNumber," +
                "orderNumber," +
                "urcode," +
                " productId," +
                " quantity," +
                " orderedQuantity," +
                " lineLevelNetAmount," +
                " invoiceDate," +
                " lineLevelOrderAmount," +
                " orderDate," +
                " P.prdname," +
                " (lineLevelOrderAmount-lineLevelNetAmount)" +
                " from FillRateReport frp" +
                " " +
                " join  Products P" +
                " " +
                "where orderNumber = ? and frp.productId = P.prdid ", new String[]{String.valueOf(orderNumber)});
        if (cursor!= null) {
            while (cursor.moveToNext()) {
                FillRateReport report = new FillRateReport();
                // Column 12 is the product name from Products, stored through setProductCode.
                report.setProductCode(cursor.getString(12));
                report.setOrderedQuantity(cursor.getInt(7));
                report.setQuantity(cursor.getInt(6));
                // Amounts are rounded to two places with HALF_EVEN, so 12.345 becomes 12.34.
                report.setLineLevelOrderAmount(BigDecimal.valueOf(cursor.getDouble(10)).setScale(2, RoundingMode.HALF_EVEN));
                report.setLineLevelNetAmount(BigDecimal.valueOf(cursor.getDouble(8)).setScale(2, RoundingMode.HALF_EVEN));
                // Column 13 is computed in SQL as the order amount minus the net amount, read as
                // text and not rounded; for example, an order of 100 and a net of 90 give 10.
                report.setLossOrGain(cursor.getString(13));
                reports.add(report);
            }
        }
    }
}
