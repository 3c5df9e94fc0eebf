/*
 * Lists fill-rate figures per order for one store. The StoreInfo from the intent supplies the
 * urcode filter through getOpeningHours, and loadReports groups FillRateReport rows by invoice and
 * order, summing quantities and amounts. Each group becomes a FillRateReport in the list the
 * RecyclerView adapter was built on, with amounts rounded to two places and a loss-or-gain figure.
 */
package com.wipro.store;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.store.adapter.FillRateReportAdapter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.jacksonEntities.FillRateReport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FillRateReportActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private FillRateReportAdapter adapter;
    /**
     * Passed by reference to the adapter; loadReports clears and refills this same list.
     */
    private List<FillRateReport> reports = new ArrayList<>();
    private StoreInfo storeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_rate_report);

        storeInfo = (StoreInfo) getIntent().getParcelableExtra("STORE_INFO");

        final TextView titleView = (TextView) findViewById(R.id.pageTitle);
        titleView.setText("Fill Rate Report");

        recyclerView = findViewById(R.id.recycler_view);

        adapter = new FillRateReportAdapter(reports);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        try {
            // Without a getOpeningHours value there is no urcode to filter on, so the list stays
            // empty.
            if (storeInfo.getOpeningHours()!=null) {
                loadReports();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void loadReports() throws ParseException {
        // Clearing first keeps repeated calls from duplicating rows.
        reports.clear();
        SfaDatabaseHelper db = SfaDatabaseHelper.getInstance(FillRateReportActivity.this);
        // Columns that are not summed, such as distCode or orderDate, come from one row of each
        // invoice and order group. The indices below follow this select list; for example, 6 is
        // sum(quantity) and 10 is sum(lineLevelOrderAmount).
        Cursor cursor = db.getReadableDatabase().rawQuery(
                "select " +
                        "distCode," +
                        "srpCode," +
                        "invoiceNumber," +
                        "orderNumber," +
                        "urcode," +
                        " productId," +
                        " sum(quantity)," +
                        " sum(orderedQuantity)," +
                        " sum(lineLevelNetAmount)," +
                        " invoiceDate," +
                        " sum(lineLevelOrderAmount)," +
                        " orderDate from FillRateReport where urcode = ?" +
                        " group by invoiceNumber,orderNumber",new String[]{storeInfo.getOpeningHours()});
        if (cursor!=null) {
            while (cursor.moveToNext()) {
                FillRateReport report = new FillRateReport();
                // orderDate must be text in yyyy-MM-dd form; anything else throws ParseException
                // out of loadReports.
                report.setOrderDate(new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(11)));
                report.setOrderedQuantity(cursor.getInt(7));
                report.setQuantity(cursor.getInt(6));
                // HALF_EVEN rounds a tie to the even digit, so a sum of 12.345 becomes 12.34 and
                // 12.355 becomes 12.36.
                report.setLineLevelOrderAmount(BigDecimal.valueOf(cursor.getDouble(10)).setScale(2, RoundingMode.HALF_EVEN));
                report.setLineLevelNetAmount(BigDecimal.valueOf(cursor.getDouble(8)).setScale(2, RoundingMode.HALF_EVEN));
                report.setOrderNumber(cursor.getString(3));
                // Loss or gain is the net amount minus the ordered amount, both read as integers;
                // net 90 and ordered 100 give "-10".
                report.setLossOrGain(String.valueOf(cursor.getInt(8)-cursor.getInt(10)));
                reports.add(report);
            }
        }
    }
}
