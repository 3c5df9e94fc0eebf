/*
 * Shows one row per fill-rate report in a RecyclerView list and fills each row with that report's
 * product code, quantities, amounts and loss-or-gain text. onCreateViewHolder inflates the detail
 * row layout and wraps it in a DetailViewHolder, which looks up its six text views once.
 * onBindViewHolder then writes the report at the given position into those cached views. The row
 * count is read from the list given to the constructor.
 */
package com.wipro.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wipro.store.R;
import com.wipro.store.jacksonEntities.FillRateReport;

import java.util.List;

public class FillRateDetailAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so adapter positions index straight into the caller's list.
     */
    private List<FillRateReport> reports;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder returns a DetailViewHolder for every
        // viewType.
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;

        FillRateReport fillRateReport = reports.get(position);

        detailViewHolder.productView.setText(fillRateReport.getProductCode());
        // Quantities go through String.valueOf so setText receives text rather than a number.
        detailViewHolder.orderQuantityView.setText(String.valueOf(fillRateReport.getOrderedQuantity()));
        detailViewHolder.invoiceQuantityView.setText(String.valueOf(fillRateReport.getQuantity()));
        // Amounts are shown through toString, so a null amount throws here.
        detailViewHolder.orderValueView.setText(fillRateReport.getLineLevelOrderAmount().toString());
        detailViewHolder.invoiceValueView.setText(fillRateReport.getLineLevelNetAmount().toString());
        detailViewHolder.lossGainView.setText(fillRateReport.getLossOrGain());

    }

    /**
     * Caches the row's views so binding a recycled row needs no further findViewById calls.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView productView;
        public TextView orderQuantityView;
        public TextView invoiceQuantityView;
        public TextView orderValueView;
        public TextView invoiceValueView;
        public TextView lossGainView;

        public DetailViewHolder(View view) {
            super(view);
            productView = view.findViewById(R.id.product);
            orderQuantityView = view.findViewById(R.id.order_quantity);
            invoiceQuantityView = view.findViewById(R.id.invoice_quantity);
            orderValueView = view.findViewById(R.id.order_value);
            invoiceValueView = view.findViewById(R.id.invoice_value);
            lossGainView = view.findViewById(R.id.loss_gain);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // row itself.
        View reportView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_fill_rate_report_details_item, parent, false);
        return new DetailViewHolder(reportView);
    }

    public FillRateDetailAdapter(List<FillRateReport> fillRateReports) {
        this.reports = fillRateReports;
    }


    @Override
    public int getItemCount() {
        // Reads the list's size on each call.
        return reports.size();
    }
}
