/*
 * Opens FillRateReportDetailsActivity for the order of one fill-rate report row when that row is
 * clicked, passing the order number along as an Intent extra.
 */
package com.wipro.store.adapter;

import android.content.Intent;
import android.view.View;

import com.wipro.store.FillRateReportDetailsActivity;
import com.wipro.store.jacksonEntities.FillRateReport;

/**
 * Click handler for one row of FillRateReportAdapter: opens the line-level details of that row's
 * order.
 */
class ReportClickListener implements View.OnClickListener {
    final FillRateReportAdapter adapter;
    final FillRateReport report;

    ReportClickListener(FillRateReportAdapter adapter, FillRateReport report) {
        this.adapter = adapter;
        this.report = report;
    }

    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), FillRateReportDetailsActivity.class);
        // The order number travels under the key orderNumber, so the details screen must read that
        // same key.
        intent.putExtra("orderNumber", report.getOrderNumber());
        v.getContext().startActivity(intent);
    }
}
