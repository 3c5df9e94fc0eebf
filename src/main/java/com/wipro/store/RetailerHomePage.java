/*
 * Runs the retailer's home during a store visit: a grid whose tile positions open the retailer
 * screens or dialogs, and a visit timer that is either resumed from the time handed back or
 * started from the store-in time. The order tile looks up today's pending POs for this store and
 * user. With none a new order starts at once; otherwise a dialog lists them, the picked PO number
 * arrives through onIdSelected, and getOrderNumber maps it to its stored order number.
 * poDialogShown keeps a second PO dialog from opening while one is up.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.store.adapter.HomeGridAdapter;
import com.wipro.store.adapter.IdSelectionListener;
import com.wipro.store.adapter.PoAdapter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.Label;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.utilites.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The retailer's home during a store visit: the grid of retailer actions, the visit countdown and
 * the dialogs for navigating to the store, its linked page, editing the retailer and pending POs.
 */
public class RetailerHomePage extends Activity implements IdSelectionListener {

    StoreInfo storeInfo;
    String storeCode;
    String orderDate;
    String poNumber;
    /**
     * Milliseconds left on the running timer, as last shown; startNewOrder hands it to
     * OrderCapture.
     */
    long timeLeft;
    /**
     * This class only reads it, in refreshTimer, which copies it into timeLeft.
     */
    long timeLeftMillis;
    /**
     * This class only reads it, in refreshStoreInTime, which copies it into timeLeft.
     */
    long storeInTimeLeftMillis;
    View timerEndView;
    /**
     * Set while the PO dialog is up, and cleared on dismiss or when a new order starts.
     */
    boolean poDialogShown;
    private TextView timerView;
    private CountDownTimer timer;
    private AlertDialog poDialog;
    /** Order_Number of each pending PO listed in the PO dialog, keyed by PO number. */
    private final Map<String, String> pendingOrders = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailer_home);
        storeInfo = getIntent().getParcelableExtra("STORE_INFO");
        storeCode = storeInfo.getStoreCode();
        // The pending PO query matches Order_Date against this value.
        orderDate = DateUtils.getOrderDate(this);

        ((TextView) findViewById(R.id.pageTitle)).setText("Retailer Home");
        TextView storeName = (TextView) findViewById(R.id.storenametextstore);
        storeName.setText(storeInfo.getCity());
        storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRetailerDetails();
            }
        });
        timerView = (TextView) findViewById(R.id.timer);
        timerEndView = findViewById(R.id.timerEnd);

        GridView gridview = (GridView) findViewById(R.id.homegrid);
        gridview.setAdapter(new HomeGridAdapter(this));
        gridview.setOnItemClickListener(tileClickListener);

        // The order screens hand back the visit time they were running; a fresh visit starts the
        // store-in time (StoreInTime seconds, 0 once completed).
        timeLeft = getIntent().getLongExtra("timeLeft", 0);
        // A handed-back time wins. Otherwise the store-in time starts only when it is above 0;
        // with neither, no timer runs and timer stays null.
        if (timeLeft > 0) {
            timer = new RetailerHomeCountDownTimer(this, timeLeft, 1000).start();
        } else if (storeInfo.getSortOrder() > 0) {
            // The store-in time is in seconds, so 300 becomes 300000 ms and shows 05:00. The 1000L
            // makes the product a long.
            timeLeft = storeInfo.getSortOrder() * 1000L;
            timer = new StoreInTimeCountDownTimer(this, timeLeft, 1000).start();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops the ticks so they no longer update this activity's views once it is destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    void refreshTimer() {
        timeLeft = timeLeftMillis;
        showTime(timeLeftMillis);
    }

    void refreshStoreInTime() {
        timeLeft = storeInTimeLeftMillis;
        showTime(storeInTimeLeftMillis);
    }

    private void showTime(long millis) {
        // Whole seconds shown as minutes:seconds, so 125000 ms is 125 s and shows 02:05.
        int seconds = (int) (millis / 1000L);
        timerView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Positions follow HomeGridAdapter's retailer titles; its cells carry no target class.
     */
    private final AdapterView.OnItemClickListener tileClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions outside 0 to 9 do nothing.
            switch (position) {
                case 0: open(RetailerHome.class); break;
                case 1: openOrderEntry(); break;
                case 2: open(StockCapture.class); break;
                case 3: open(CollectionsPage.class); break;
                case 4: showLocationDialog(); break;
                case 5: open(ReturnsOrderEntry.class); break;
                case 6: open(FillRateReportActivity.class); break;
                case 7: open(QuestionnaireList.class); break;
                case 8: open(RetailerPaymentStatus.class); break;
                case 9: showUrlDialog(); break;
                default: break;
            }
        }
    };

    private void open(Class<?> target) {
        // Only the store info is passed, so these screens start without a timer value or order
        // number.
        Intent intent = new Intent(this, target);
        intent.putExtra("STORE_INFO", storeInfo);
        startActivity(intent);
    }

    /**
     * With pending POs of today the user picks one to reopen or starts a new one; otherwise a new
     * order starts at once.
     */
    private void openOrderEntry() {
        // Stops a second tap from stacking another PO dialog while one is showing.
        if (poDialogShown) {
            return;
        }
        List<Label> poList = loadPendingPos();
        if (poList.isEmpty()) {
            startNewOrder();
            return;
        }
        // Cleared so a PO picked in an earlier dialog is not taken as this dialog's choice until
        // onIdSelected sets it again.
        poNumber = null;
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PoAdapter(poList, this));
        // Open PO and New PO get no click handler here; RetailerPoDialogListener receives this
        // activity and the dialog when it shows.
        poDialog = new AlertDialog.Builder(this).setTitle("Pending PO").setView(recyclerView)
                .setPositiveButton("Open PO", null).setNegativeButton("New PO", null)
                .setNeutralButton("Cancel", new ClearFlagDialogListener(this)).create();
        poDialog.setOnShowListener(new RetailerPoDialogListener(this, poDialog));
        poDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                poDialogShown = false;
            }
        });
        poDialogShown = true;
        poDialog.show();
    }

    private List<Label> loadPendingPos() {
        List<Label> poList = new ArrayList<Label>();
        // Emptied first so only the POs of this query can be resolved by getOrderNumber.
        pendingOrders.clear();
        String userCode = PreferenceManager.getDefaultSharedPreferences(this).getString("UserCode", "");
        // Only orders of this store, the current order date and the stored user code that are not
        // yet uploaded and have a non-empty PO number are listed.
        Cursor cursor = SfaDatabaseHelper.getInstance(this).getReadableDatabase().rawQuery(
                "select Order_Number, poNumber from OrderHeader where Store_id = ? and Order_Date = ? and UserCode = ?"
                        + " and uploadFlag = 'N' and poNumber is not null and poNumber != ''",
                new String[]{storeCode, orderDate, userCode});
        while (cursor.moveToNext()) {
            // Keyed by PO number. If two pending orders share a PO number, both appear in the list
            // but the map keeps the later row's order number.
            pendingOrders.put(cursor.getString(1), cursor.getString(0));
            poList.add(new Label(cursor.getString(1), null));
        }
        cursor.close();
        return poList;
    }

    @Override
    public void onIdSelected(String id) {
        poNumber = id;
    }

    String getOrderNumber() {
        // Null when no PO has been picked, or when the picked number is not in the last loaded
        // list.
        return pendingOrders.get(poNumber);
    }

    void startNewOrder() {
        // The flag is cleared here as well as in the dismiss listener.
        if (poDialog != null && poDialog.isShowing()) {
            poDialog.dismiss();
            poDialogShown = false;
        }
        // No order number or PO number is sent, so OrderCapture receives only the store info and
        // the visit time.
        Intent intent = new Intent(this, OrderCapture.class);
        intent.putExtra("STORE_INFO", storeInfo);
        intent.putExtra("timeLeft", timeLeft);
        startActivity(intent);
    }

    /**
     * The retailer's position arrives as the latitude and longitude text of its profile; without
     * one the retailer record has to be updated first.
     */
    private void showLocationDialog() {
        // The position comes as text from the store info's currency and locale fields, read as
        // latitude and longitude.
        String latitude = storeInfo.getCurrency();
        String longitude = storeInfo.getLocale();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        try {
            // Double.valueOf throws NumberFormatException for empty or non-numeric text and
            // NullPointerException for null, and either leads to the update offer; "12.97" and
            // "77.59" parse and offer navigation.
            Double lat = Double.valueOf(latitude);
            Double lng = Double.valueOf(longitude);
            builder.setTitle(storeInfo.getCity()).setMessage("Navigate to the retailer?")
                    .setPositiveButton("Navigate", new RetailerMapsListener(this, lat, lng))
                    .setNegativeButton("Cancel", new DismissDialogListener(this));
        } catch (NumberFormatException | NullPointerException e) {
            builder.setTitle(storeInfo.getCity()).setMessage("Retailer location is not available. Update the retailer?")
                    .setPositiveButton("Update", new OpenUpdateEntryListener(this))
                    .setNegativeButton("Cancel", new RetailerHomeCancelListener(this));
        }
        builder.show();
    }

    /**
     * The link set up for the retailer's categories (UrlLinkingSetup).
     */
    private void showUrlDialog() {
        String url = storeInfo.getManager();
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(storeInfo.getCity());
        // With a null or empty link the dialog only says that none is set up and offers OK.
        if (url != null && !url.isEmpty()) {
            builder.setMessage(url).setPositiveButton("Open", new OpenUrlListener(this, url))
                    .setNegativeButton("Cancel", new DismissRetailerDialogListener(this));
        } else {
            builder.setMessage("No link is set up for this retailer").setPositiveButton("OK", new RetailerHomeDismissListener(this));
        }
        builder.show();
    }

    private void showRetailerDetails() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.retailer_detail);
        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText(storeInfo.getCity());
        ((TextView) dialog.findViewById(R.id.phoneNum)).setText(storeInfo.getTimezone());
        dialog.findViewById(R.id.buttonCall).setVisibility(View.GONE);
        dialog.findViewById(R.id.buttonOK).setOnClickListener(new RetailerDialogCloseListener(this, dialog));
        dialog.show();
    }

    static boolean isNetworkAvailable(Context context) {
        return com.mapbox.mapboxsdk.f.isNetworkAvailable(context);
    }
}
