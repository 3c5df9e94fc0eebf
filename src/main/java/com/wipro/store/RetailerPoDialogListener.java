/*
 * Show listener for the retailer page's purchase-order dialog that installs its own positive and
 * negative button handlers once the dialog is visible. With a PO chosen, the positive button loads
 * that PO's order entries for the page's store and order date. It then clears the new-PO flag and
 * opens OrderSummary with the entries and page state as extras. Without a PO it only shows a
 * toast. The negative button sets the new-PO flag and starts a new order on the page.
 */
package com.wipro.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.wipro.store.dao.OrderDao;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.helper.AppPreferences;

import java.util.ArrayList;

class RetailerPoDialogListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final RetailerHomePage page;

    RetailerPoDialogListener(RetailerHomePage retailerHomePage, AlertDialog alertDialog) {
        this.page = retailerHomePage;
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // -1 and -2 are the positive and negative buttons. Setting their click listeners directly,
        // rather than through the builder, replaces the default handling, so a tap no longer
        // dismisses the dialog by itself.
        Button positiveButton = this.dialog.getButton(-1);
        Button negativeButton = this.dialog.getButton(-2);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RetailerPoDialogListener.this.page.poNumber != null) {
                    ArrayList<OrderEntryEntity> orderList = new OrderDao(RetailerPoDialogListener.this.page.getApplicationContext()).getOrderByPoNumber(RetailerPoDialogListener.this.page.storeCode, RetailerPoDialogListener.this.page.orderDate, RetailerPoDialogListener.this.page.poNumber);
                    AppPreferences.setNewPo(false, RetailerPoDialogListener.this.page.getApplicationContext());
                    Intent orderSummaryIntent = new Intent(RetailerPoDialogListener.this.page.getApplicationContext(), OrderSummary.class);
                    orderSummaryIntent.putParcelableArrayListExtra("ORDER_ENTRY_LIST", orderList);
                    orderSummaryIntent.putExtra("STORE_INFO", RetailerPoDialogListener.this.page.storeInfo);
                    // Along with a fixed CALLER value of 2, the extras carry the page's store
                    // info, time left, order number and chosen PO.
                    orderSummaryIntent.putExtra("CALLER", 2);
                    orderSummaryIntent.putExtra("timeLeft", RetailerPoDialogListener.this.page.timeLeft);
                    orderSummaryIntent.putExtra("ORDER_NUMBER", RetailerPoDialogListener.this.page.getOrderNumber());
                    orderSummaryIntent.putExtra("poNumber", RetailerPoDialogListener.this.page.poNumber);
                    RetailerPoDialogListener.this.page.startActivity(orderSummaryIntent);
                    return;
                }
                Toast.makeText(RetailerPoDialogListener.this.page.getApplicationContext(), "Please select PO", Toast.LENGTH_LONG).show();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.setNewPo(true, RetailerPoDialogListener.this.page.getApplicationContext());
                RetailerPoDialogListener.this.page.startNewOrder();
            }
        });
    }
}
