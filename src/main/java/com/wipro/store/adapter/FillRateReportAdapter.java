/*
 * Lists fill-rate reports as clickable summary rows in a RecyclerView, one row per element of the
 * list given to the constructor. onCreateViewHolder inflates the summary row layout into a
 * ReportViewHolder that caches six text views. onBindViewHolder fills them with the order date,
 * amounts, quantities and loss-or-gain text. It also gives the row a click listener bound to this
 * adapter and that row's report.
 */
package com.wipro.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wipro.store.R;
import com.wipro.store.jacksonEntities.FillRateReport;
import com.wipro.store.utilites.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class FillRateReportAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; positions passed to onBindViewHolder index directly into it.
     */
    private List<FillRateReport> reports;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast only because onCreateViewHolder always builds a ReportViewHolder.
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
        FillRateReport fillRateReport = reports.get(position);
        reportViewHolder.orderValueView.setText(fillRateReport.getLineLevelOrderAmount().toString());
        // The order date goes to text, is parsed back by DateUtils.parseDate, then is shown as
        // two-digit day, month and year joined by hyphens. A new formatter is built on every bind.
        reportViewHolder.dateView.setText(new SimpleDateFormat("dd-MM-yy").format(DateUtils.parseDate(fillRateReport.getOrderDate().toString())));
        // String.valueOf makes sure setText gets text, not a number.
        reportViewHolder.orderLinesView.setText(String.valueOf(fillRateReport.getOrderedQuantity()));
        reportViewHolder.invoiceValueView.setText(fillRateReport.getLineLevelNetAmount().toString());
        reportViewHolder.invoiceLinesView.setText(String.valueOf(fillRateReport.getQuantity()));
        reportViewHolder.lossGainView.setText(fillRateReport.getLossOrGain());
        // A fresh listener is set on every bind, replacing the one from the row's earlier binding.
        // Recycled rows therefore report the click for their current entry.
        reportViewHolder.itemView.setOnClickListener(new ReportClickListener(this, fillRateReport));

    }

    /**
     * Holds the row's views so they are looked up once per inflated row, not once per bind.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView orderValueView;
        public TextView orderLinesView;
        public TextView invoiceValueView;
        public TextView invoiceLinesView;
        public TextView lossGainView;

        public ReportViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.date);
            orderValueView = view.findViewById(R.id.order_value);
            orderLinesView = view.findViewById(R.id.order_lines);
            invoiceValueView = view.findViewById(R.id.invoice_value);
            invoiceLinesView = view.findViewById(R.id.invoice_lines);
            lossGainView = view.findViewById(R.id.loss_gain);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params only; RecyclerView does the attaching.
        View reportView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fill_rate_report_item, parent, false);
        return new ReportViewHolder(reportView);
    }

    public FillRateReportAdapter(List<FillRateReport> fillRateReports) {
        this.reports = fillRateReports;
    }


    @Override
    public int getItemCount() {
        // Reads the size of the constructor's list each time it is called.
        return reports.size();
    }
}
