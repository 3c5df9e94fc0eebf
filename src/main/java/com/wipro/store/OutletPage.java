/*
 * Shows the outlets of one route, held in marketId, with per-route summary figures, and opens a
 * retailer screen when an outlet is picked. onCreate wires the views, adds the OutletList fragment
 * and starts a MarketLoader. onLoadFinished hands the route rows to onStoresLoaded, which fills
 * the spinner, starts nine AsyncTasks that each read one figure from BeatDataStore, and installs
 * RouteSelectedListener so each later pick refreshes those figures, reloads the fragment and shows
 * the target dialog. Both dialogs and outlet routing read local SQLite tables through
 * SfaDatabaseHelper, and selectedRouteIndex survives pauses through the static
 * DateUtils.savedRouteIndex.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.wipro.store.adapter.ContentValuesAdapter;
import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.MarketLoader;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.Profile;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.utilites.DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own loader callback, so MarketLoader results come back to onLoadFinished. It is also
 * the OutletList listener, so the fragment reports taps through onOutletSelected and list sizes
 * through onOutletCountChanged.
 */
public class OutletPage extends FragmentActivity implements LoaderCallbacks<ContentValues[]>, OutletList.OutletSelectionListener {

    private Spinner routeSpinner;
    private ProgressBar progressBar;

    TextView tlsText;
    TextView nonTlsText;
    TextView stockCapturedText;

    LinearLayout countLayout;
    LinearLayout searchLayout;
    ImageButton searchButton;
    Button targetButton;
    Button salesLossButton;

    private EditText searchBox;
    private OutletList outletListFragment;

    /**
     * Id of the current route. It is first set from the MARKET_ID extra, then replaced by the
     * first loaded row and by each spinner pick. Every AsyncTask reads this field when
     * doInBackground runs, not when the task was created.
     */
    String marketId;
    String marketName;
    String salesLossText;
    /**
     * Spinner position of the chosen route. It starts at 0 in onCreate, is restored from
     * DateUtils.savedRouteIndex in onStart and onResume, and is written back in onPause and
     * onStop.
     */
    int selectedRouteIndex;

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable s) {

        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // The cast needs the fragment's list adapter to be an ArrayAdapter of Profile.
            // Filter.filter works asynchronously, and an empty string brings back the full list.
            ArrayAdapter<Profile> adapter = (ArrayAdapter<Profile>) outletListFragment.getListAdapter();
            adapter.getFilter().filter(s.toString());
        }
    };
    /**
     * These counts and rates are cached in fields by the count helpers and by showTargetDialog.
     * When a query yields no row, each one keeps the last value it was given.
     */
    int greenOutletCount;
    int orderToTakeOutletCount;
    int matSubgroupOutletCount;
    double maxIncentive;
    double orderToTakeIncentiveRate;
    double matSubgroupIncentiveRate;

    TextView totalOutletCountText;
    TextView orderedOutletCountText;

    TextView attendanceHoursText;
    TextView attendanceOrdersText;
    TextView lprText;
    TextView strLprText;
    TextView nstrLprText;

    /**
     * Singleton helper taken in onCreate. The dialog and count helpers call
     * SfaDatabaseHelper.getInstance directly instead of using this field.
     */
    private SfaDatabaseHelper databaseHelper;

    /**
     * marketCode is filled by showTargetDialog for the dialog title. otpFlag starts at "0" and is
     * replaced by the retailers lookup in onOutletSelected. urcCode holds the urccode of the last
     * outlet selected.
     */
    String marketCode;
    String otpFlag;
    String urcCode;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is taken before any view work so that it is ready for the first callback that
        // queries the database.
        databaseHelper = SfaDatabaseHelper.getInstance(getApplicationContext());

        setContentView(R.layout.outletpage);
        selectedRouteIndex = 0;

        Button mapIconBtn=(Button)findViewById(R.id.mapIconBtn);
        mapIconBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marketId != null) {
                    Intent intent = new Intent(OutletPage.this, MapScreenActivity.class);
                    intent.putExtra("BEAT_ID", marketId);
                    OutletPage.this.startActivity(intent);
                } else {
                    Toast.makeText(OutletPage.this,"Please select a beat to proceed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        targetButton = (Button) findViewById(R.id.targetBtn);
        salesLossButton=(Button)findViewById(R.id.sales_loss_btn);
        otpFlag = "0";

        TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
        pageTitle.setText("Outlet List");

        final Intent intent = getIntent();
        // May be null when the caller sent no extra. The map and target buttons then only show a
        // toast until onStoresLoaded sets marketId from the first loaded row.
        marketId = intent.getStringExtra("MARKET_ID");

        routeSpinner = (Spinner) findViewById(R.id.routeSelector);
        if (marketId != null && (!marketId.isEmpty())) {
            // The tag records the requested route id. onStoresLoaded later matches it against the
            // loaded rows to preselect that route.
            routeSpinner.setTag(marketId);
        }

        targetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marketId != null) {
                    showTargetDialog(marketId);
                } else {
                    Toast.makeText(OutletPage.this,"Please select a beat to proceed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        salesLossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSalesLossDialog();
            }
        });

        totalOutletCountText = (TextView) findViewById(R.id.textViewTotalOutletCount);
        orderedOutletCountText = (TextView) findViewById(R.id.textViewOrderedOutletCount);
        attendanceHoursText = (TextView) findViewById(R.id.attendanceHours);
        attendanceOrdersText = (TextView) findViewById(R.id.attendanceOrders);


        lprText = (TextView) findViewById(R.id.lpc);
        strLprText = (TextView) findViewById(R.id.strlpc);
        nstrLprText = (TextView) findViewById(R.id.nstrlpc);
        tlsText = (TextView) findViewById(R.id.tls);
        nonTlsText = (TextView) findViewById(R.id.nontls);
        stockCapturedText = (TextView) findViewById(R.id.stockStores);

        countLayout = (LinearLayout) findViewById(R.id.count_layout);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchButton = (ImageButton) findViewById(R.id.search_button);
        searchBox = (EditText) findViewById(R.id.search_box);
        searchBox.addTextChangedListener(searchTextWatcher);

        // Toggles between the search row and the counts row, so exactly one of the two is visible
        // after each tap.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                    countLayout.setVisibility(View.VISIBLE);

                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    countLayout.setVisibility(View.GONE);

                }
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBarStoreList);
        // The spinner stays visible until onStoresLoaded hides it, which it does only when no rows
        // come back.
        progressBar.setVisibility(View.VISIBLE);
        outletListFragment = new OutletList();
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        // The tag "OutletPage" is how RouteSelectedListener finds this fragment again to call
        // loadOutlets.
        transaction.add(R.id.outletlist, outletListFragment, "OutletPage");
        transaction.commit();

        // forceLoad starts MarketLoader right away. Id 8 is passed through onCreateLoader to the
        // loader's constructor, and the rows arrive in onLoadFinished.
        getSupportLoaderManager().initLoader(8, null, this).forceLoad();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved to a static field, so a later instance of this activity can restore the same route
        // position.
        DateUtils.savedRouteIndex = this.selectedRouteIndex;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both onStart and onResume read the saved position back, so onStoresLoaded's setSelection
        // uses the restored index instead of the 0 set in onCreate.
        selectedRouteIndex = DateUtils.savedRouteIndex;
    }

    @Override
    protected void onStart() {
        super.onStart();
        selectedRouteIndex = DateUtils.savedRouteIndex;
    }

    @Override
    protected void onStop() {
        super.onStop();
        DateUtils.savedRouteIndex = this.selectedRouteIndex;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished here. Back opens
        // HomePage on top of it instead.
        Intent intent = new Intent();
        intent.setClass(this, HomePage.class);
        startActivity(intent);
    }


    @Override
    public Loader<ContentValues[]> onCreateLoader(final int id, final Bundle args) {
        return new MarketLoader(this, id);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }

    @Override
    public void onLoadFinished(final Loader loader, final ContentValues[] data) {
        onStoresLoaded(data);
    }

    /**
     * getCurrentFocus may be null when no view has focus, and the resulting exception is
     * swallowed, so the call does nothing in that case.
     */
    public void hideKeyboard(Activity context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void onOutletCountChanged(final String count) {
        // Called by OutletList with the size of its current list, already formatted as a string.
        totalOutletCountText.setText("Tot O/L Count : " + count);
    }

    /**
     * Each row carries ID (the route id) and VAL (the route name). For example, rows with IDs "12"
     * and "15" and a tag of "15" make the loop stop at index 1, so setSelection(1) overrides the
     * restored index. With no match, index reaches data.length and the restored selection stays.
     */
    public void onStoresLoaded(final ContentValues[] data) {
        if (data != null && data.length > 0) {
            // The first row supplies the route for the initial figures until the spinner reports a
            // selection.
            marketId = data[0].getAsString("ID");
            marketName = data[0].getAsString("VAL");
            new OrderCountTask().execute("");
            new AttendanceOrdersTask().execute("");
            new AttendanceHoursTask().execute("");
            new LprTask().execute("");
            new StrLprTask().execute("");
            new NstrLprTask().execute("");
            new TlsTask().execute("");
            new NstrTlsTask().execute("");
            new StockCapturedTask().execute("");
            // RouteSelectedListener takes the route id from view.getTag(), so each view this
            // adapter produces must carry a tag.
            routeSpinner.setAdapter(new ContentValuesAdapter(getApplicationContext(), 0, data));
            routeSpinner.setPrompt("Select Route");
            routeSpinner.setSelection(selectedRouteIndex);
            if (routeSpinner.getTag() != null) {
                int index = 0;
                while (index < data.length && !data[index].getAsString("ID").equals(routeSpinner.getTag().toString())) {
                    index++;
                }
                if (index < data.length) {
                    routeSpinner.setSelection(index);
                }
            }
            // The listener is installed last, after the adapter and the selection are already set.
            routeSpinner.setOnItemSelectedListener(new RouteSelectedListener());

        } else {
            // An empty or null result hides the progress bar and shows a toast. The spinner is
            // left without an adapter and without a listener.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "No Stores Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A pick resets the search UI, sets marketId from the view tag, shows the target dialog and
     * restarts the nine figure tasks and the outlet list for the new route.
     */
    private final class RouteSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            selectedRouteIndex = position;
            searchLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
            hideKeyboard(OutletPage.this);
            // Clearing the text triggers the watcher's onTextChanged with an empty string, so the
            // filter is reset before the new list loads.
            searchBox.setText("");
            marketId = view.getTag().toString();
            // The dialog reads marketId and today's orders synchronously on the UI thread, and it
            // opens on every route pick.
            showTargetDialog(marketId);
            new OrderCountTask().execute("");
            new AttendanceOrdersTask().execute("");
            new AttendanceHoursTask().execute("");
            new LprTask().execute("");
            new StrLprTask().execute("");
            new NstrLprTask().execute("");
            new TlsTask().execute("");
            new NstrTlsTask().execute("");
            new StockCapturedTask().execute("");
            // Finds the fragment added in onCreate by its tag. It must already be attached, or
            // list would be null.
            final OutletList list = (OutletList) getSupportFragmentManager().findFragmentByTag("OutletPage");
            list.loadOutlets(marketId);
        }



        public void onNothingSelected(final AdapterView<?> parent) {
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs off the UI thread, and onPostExecute runs on it with the
     * returned object. Each run builds its own BeatDataStore from the application context.
     */
    private class OrderCountTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            return store.getOrderedStoreCount(marketId);

        }

        @Override
        protected void onPostExecute(Object result) {

            // The cast expects getOrderedStoreCount to return an int or Integer value.
            Integer count = (Integer) result;

            orderedOutletCountText.setText("Ord O/L Count : " + count);

        }

    }

    private class AttendanceOrdersTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            return store.getOrdersStatus();

        }

        @Override
        protected void onPostExecute(Object result) {

            // The status string is shown as it comes, with no label added.
            String status = (String) result;

            attendanceOrdersText.setText(status);

        }

    }

    private class AttendanceHoursTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            return store.getWorkHoursStatus();

        }

        @Override
        protected void onPostExecute(Object result) {

            String status = (String) result;

            attendanceHoursText.setText(status);

        }

    }

    private class LprTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            // The label prefixes are fixed here; only the value comes from the store.
            return store.getAvgItemsPerOrder(marketId);

        }

        @Override
        protected void onPostExecute(Object result) {

            String value = (String) result;
            lprText.setText("Lpr : " + value);

        }

    }

    private class StrLprTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            return store.getSpecialItemsPerOrder(marketId);

        }

        @Override
        protected void onPostExecute(Object result) {

            String value = (String) result;
            strLprText.setText("Str Lpr : " + value);

        }

    }

    private class NstrLprTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            return store.getAvgNonSpecialItemsPerOrder(marketId);

        }

        @Override
        protected void onPostExecute(Object result) {

            String value = (String) result;
            nstrLprText.setText("Nstr Lpr : " + value);

        }

    }

    private class TlsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            // Like the other figure tasks, this is started both from onStoresLoaded and from each
            // route pick.
            return store.getTlsOrderStatus(marketId);

        }

        @Override
        protected void onPostExecute(Object result) {

            String value = (String) result;
            tlsText.setText("TLS : " + value);

        }

    }

    private class NstrTlsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            return store.getNonSpecialProductStatus(marketId);

        }

        @Override
        protected void onPostExecute(Object result) {

            String value = (String) result;
            nonTlsText.setText("Nstr TLS : " + value);

        }

    }

    private class StockCapturedTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            BeatDataStore store = new BeatDataStore(getApplicationContext());
            return store.getStockCaptureStatus(marketId);

        }

        @Override
        protected void onPostExecute(Object result) {

            String value = (String) result;
            stockCapturedText.setText("Stk Captd. : " + value);

        }

    }

    /**
     * Builds a StoreInfo for the tapped outlet from the Profile and from Retailers and Market
     * rows. It records today's sequence row for the retailer, then chooses UpdateStoreEntry or
     * RetailerHomePage. Everything runs synchronously on the UI thread.
     */
    @Override
    public void onOutletSelected(Profile item) {
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        StoreInfo profile = new StoreInfo(item.hint, item.label);
        // item.hint is the retailer id and item.getLocale() is the market id. The two tables are
        // joined only through these two filters.
        Cursor cursor = db.rawQuery("Select R.rtrcode, b.MarketCode,R.urccode,R.rtrphoneno,R.approvalStatus, R.otpNumber from Retailers R, Market b where R.rtrid = ? and b.MarketId = ?", new String[]{item.hint, item.getLocale()});

        String urccode = "", rtrcode = "", phno = "", otp = "", beatCode = "";
        // If several rows match, the values from the last row are kept. With no row, the codes
        // stay "".
        while (cursor != null && cursor.moveToNext()) {

            profile.setStoreName(cursor.getString(0));
            rtrcode = cursor.getString(0);
            beatCode = cursor.getString(1);
            urccode = cursor.getString(2);
            phno = cursor.getString(3);
            // approvalStatus is a field that is never reset here, so when no row matches it keeps
            // the value from an earlier selection.
            approvalStatus = cursor.getInt(4);
            // A null OTP becomes "" so the length test below is never applied to null.
            if (cursor.isNull(5)) {
                otp = "";
            } else {
                otp = cursor.getString(5);
            }

        }

        if (cursor != null) {
            cursor.close();
        }

        // Each Profile value goes into a StoreInfo setter with an unrelated name. Only these lines
        // fix which setter holds which value.
        profile.setRegion(item.getLocale());
        profile.setPhone(item.getNonce());
        profile.setEmail(item.getTimestamp());
        profile.setFax(item.getResource());
        profile.setOpeningHours(item.getChecksum());
        profile.setManager(item.getRoute());
        profile.setContactName(item.getStatusText());
        profile.setWebsite(item.getOrigin());
        profile.setNotes(item.getPayload());
        profile.setSortOrder(item.getBatchSize());
        // A 10-digit OTP number replaces the stored phone number
        if (otp.length() == 10) {
            phno = otp;
        }
        // The phone number, which may be the 10-digit OTP after the check above, travels in the
        // timezone field.
        profile.setTimezone(phno);
        // The order-validation and stock-capture setups are ints and travel in the int fields.
        profile.setZoneId(item.getRetries());

        profile.setCurrency(item.getChannel());

        profile.setLocale(item.getTheme());

        profile.setRadius(item.getPriority());
        profile.setLatitude(item.getThreshold());
        Log.e("StockCaptureSetup", " " + item.getPriority());
        // Copied to the field because the OTP-flag lookup below reads urcCode, not the local
        // urccode.
        urcCode = urccode;

        // The capture date is formatted day-month-year and stored in the country field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String capturedDt = simpleDateFormat.format(new Date());
        profile.setCountry(capturedDt);

        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
        String capturedTime = timeFormat.format(new Date());
        // The address carries the capture time.
        profile.setAddress(capturedTime);
        // The user code comes from default shared preferences, with "" when it has not been saved.
        String userName = PreferenceManager.getDefaultSharedPreferences(this).getString("UserCode", "");
        profile.setPostalCode(userName);


        // The starting value 1 is used only when the max(count) cursor gives no row to assign
        // from.
        int count = 1;
        ContentValues contentValues;

        Log.e("data", rtrcode + " : " + DateUtils.getToday());
        // Checks whether this retailer already has a sequence row for today. Only the first
        // selection of a retailer per day inserts one.
        cursor = db.rawQuery("select retailerCode from RetailerSequenceGenerator where retailerCode = ? and createdDate = ?", new String[]{rtrcode, DateUtils.getToday()});
        String retailerCode = "";
        while (cursor != null && cursor.moveToNext()) {
            retailerCode = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }

        Log.e("retailerCode", "" + retailerCode);
        if (retailerCode.isEmpty()) {
            // The next number is the highest count for this beat today plus 1. For example,
            // existing counts 1 to 3 give a new row with count 4.
            cursor = db.rawQuery("select max(count) from RetailerSequenceGenerator where beatCode = ? and createdDate = ?", new String[]{beatCode, DateUtils.getToday()});

            while (cursor != null && cursor.moveToNext()) {
                count = cursor.getInt(0);
                count = count + 1;
            }
            if (cursor != null) {
                cursor.close();
            }

            contentValues = new ContentValues();
            contentValues.put("retailerCode", rtrcode);
            // New rows are marked "N" for uploadFlag.
            contentValues.put("uploadFlag", "N");
            contentValues.put("beatCode", beatCode);
            contentValues.put("createdDate", "" + DateUtils.getToday());
            contentValues.put("count", count);
            Log.e("DateUtility", "" + DateUtils.getToday());
            // The single insert runs inside a transaction that is always marked successful. A
            // failed insert is not checked.
            db.beginTransaction();
            db.insert("RetailerSequenceGenerator", null, contentValues);
            db.setTransactionSuccessful();
            db.endTransaction();
        }


        // Routing: a null urccode or a status other than 1 goes straight to RetailerHomePage.
        // Status 1 with approvalStatus 0 and otpFlag not "1" goes to UpdateStoreEntry and returns
        // early. Otherwise a 10-digit phone goes to RetailerHomePage, and any other length goes to
        // UpdateStoreEntry after a toast.
        int storeStatus = item.getLimit();
        Cursor cursorOtp;
        Intent i;
        // urccode is null only when a matched row had a null column, because it starts as "".
        if (urccode != null) {
            if (storeStatus == 1) {

                if (approvalStatus == 0) {
                    SQLiteDatabase db1 = this.databaseHelper.getReadableDatabase();
                    cursorOtp = db1.rawQuery("Select otpFlag,imageFlag from retailers where urccode = ?", new String[]{urcCode});

                    if (cursorOtp != null && cursorOtp.moveToNext()) {
                        // otpFlag is a field, so when no row matches it keeps the value from an
                        // earlier outlet or the initial "0".
                        otpFlag = cursorOtp.getString(0);
                        cursorOtp.getString(1);

                    }
                    if (cursorOtp != null) {
                        cursorOtp.close();
                    }
                    if (!otpFlag.equals("1")) {
                        i = new Intent(OutletPage.this, UpdateStoreEntry.class);
                        // Long.parseLong throws NumberFormatException unless getStoreCode() holds
                        // a decimal number.
                        i.putExtra("retailerId", Long.parseLong(profile.getStoreCode()));
                        i.putExtra("STORE_INFO", profile);
                        startActivity(i);
                        return;
                    }
                }

                // phno is the stored phone or a 10-digit OTP. Any other length, including "",
                // forces the update screen.
                if (phno.length() == 10) {
                    i = new Intent(OutletPage.this, RetailerHomePage.class);
                } else {
                    Toast.makeText(getApplicationContext(), "Please update retailer mobile number", Toast.LENGTH_LONG).show();
                    i = new Intent(OutletPage.this, UpdateStoreEntry.class);
                    i.putExtra("retailerId", Long.parseLong(profile.getStoreCode()));
                }
            } else {
                i = new Intent(OutletPage.this, RetailerHomePage.class);
            }

        } else {
            i = new Intent(OutletPage.this, RetailerHomePage.class);
        }


        // Every branch except the early return reaches this point, so both target screens receive
        // STORE_INFO.
        i.putExtra("STORE_INFO", profile);
        startActivity(i);
    }


    int approvalStatus = 0;

    /**
     * Shows a dialog with the beat's slab targets, today's ordered amount placed in the slab
     * column it falls in, and the earned incentive, red outlet and blue outlet amounts, and total.
     * Both callers pass the marketId field, so the parameter and this.marketId are the same value.
     */
    private void showTargetDialog(String marketId) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String invoicedAmount = "-";
        String value1 = "-";
        String incentiveAmount1 = "-";
        String incentiveAmount2 = "-";
        String incentiveAmount3 = "-";
        String incentiveAmount4 = "-";
        String value2 = "-", value3 = "-", value4 = "-", slab1Achiv = null, slab2Achiv = null, slab3Achiv = null, slab4Achiv = "";
        String remarks = "-";
        String orderDate = DateUtils.getOrderDate(this);
        int total = 0;


        String[] incentiveCriteria = {"Tgt Val", "Achv Val"};
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        // Sums today's order totals for the route, rounded to a whole number. The order date
        // string comes from DateUtils.getOrderDate.
        Cursor cursorBeatTarget = db.rawQuery("select sum(OrderTotal) from OrderHeader where MarketId = ? and Order_Date = ?", new String[]{this.marketId, orderDate});
        while (cursorBeatTarget != null && cursorBeatTarget.moveToNext()) {
            invoicedAmount = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(0)));
        }
        if (cursorBeatTarget != null) {
            cursorBeatTarget.close();
        }
        // The left join keeps the market row even without a BeatLevelTarget row. When several
        // targets match, the last row's values win.
        cursorBeatTarget = db.rawQuery("select  b.incentiveAmount1, b.incentiveAmount2, b.incentiveAmount3, b.incentiveAmount4, b.value1, b.value2, b.value3, b.value4,m.MarketName, b.remarks, m.marketCode from market m left join BeatLevelTarget b on b.beatCode = m.MarketCode where m.MarketId = ?", new String[]{marketId});

        while (cursorBeatTarget != null && cursorBeatTarget.moveToNext()) {
            incentiveAmount1 = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(0)));
            incentiveAmount2 = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(1)));
            incentiveAmount3 = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(2)));
            incentiveAmount4 = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(3)));
            value1 = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(4)));
            value2 = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(5)));
            value3 = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(6)));
            value4 = String.valueOf((int) Math.round(cursorBeatTarget.getDouble(7)));
            marketName = cursorBeatTarget.getString(8);
            remarks = cursorBeatTarget.getString(9);
            marketCode = cursorBeatTarget.getString(10);

        }
        if (cursorBeatTarget != null) {
            cursorBeatTarget.close();
        }

        // These parses need the market row to exist, because the "-" placeholders are not numbers.
        double invoicedAmt = Double.parseDouble(invoicedAmount);
        double val1 = Double.parseDouble(value1);
        double val2 = Double.parseDouble(value2);
        double val3 = Double.parseDouble(value3);
        double val4 = Double.parseDouble(value4);
        // Slab 1 shows the amount when it is below val1 or strictly between val1 and val2. For
        // example, with targets 1000, 2000, 3000 and 4000 and an amount of 2500, slab 1 is "",
        // slab 2 is "2500", and slabs 3 and 4 are "".
        if (invoicedAmt < val1) {
            slab1Achiv = String.valueOf((int) Math.round(invoicedAmt));
        } else if (invoicedAmt > val1 && invoicedAmt < val2) {
            slab1Achiv = String.valueOf((int) Math.round(invoicedAmt));
        } else {
            slab1Achiv = "";
        }
        // When val3 is 0 there is no third slab, so slab 2 is open-ended and shows any amount
        // above val2.
        if (val2 != 0 && val3 != 0) {
            if (invoicedAmt > val2 && invoicedAmt < val3) {
                slab2Achiv = String.valueOf((int) Math.round(invoicedAmt));
            } else {
                slab2Achiv = "";
            }
        } else if (val2 == 0) {
            slab2Achiv = "";
        } else if (invoicedAmt > val2) {
            slab2Achiv = String.valueOf((int) Math.round(invoicedAmt));
        } else {
            slab2Achiv = "";
        }

        if (val3 != 0 && val4 != 0) {
            if (invoicedAmt > val3 && invoicedAmt < val4) {
                slab3Achiv = String.valueOf((int) Math.round(invoicedAmt));
            } else {
                slab3Achiv = "";
            }
        } else if (val3 == 0) {
            slab3Achiv = "";
        } else if (invoicedAmt > val3) {
            slab3Achiv = String.valueOf((int) Math.round(invoicedAmt));
        } else {
            slab3Achiv = "";
        }

        // Slab 4 counts from val4 inclusive. When val4 is 0, slab4Achiv keeps its initial "".
        if (val4 != 0) {
            if (invoicedAmt >= val4) {

                slab4Achiv = String.valueOf((int) Math.round(invoicedAmt));
            } else {
                slab4Achiv = "";
            }
            slab4Achiv = slab4Achiv.toString();
        }


        // Each array is one slab column: index 0 is the target and index 1 is the achieved amount,
        // matching the two labels in incentiveCriteria.
        String[] incentiveSlab1Value = {value1, slab1Achiv};
        String[] incentiveSlab2Value = {value2, slab2Achiv};
        String[] incentiveSlab3Value = {value3, slab3Achiv};
        String[] incentiveSlab4Value = {value4, slab4Achiv};

        final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_target, null);

        Button bt_back = (Button) dialogView.findViewById(R.id.back);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setTitle(marketCode + ":" + marketName);
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);
        // The tables are looked up through the dialog, so this lookup happens after show().
        dialog.show();



        TableLayout tableBeatTarget= (TableLayout) dialog.findViewById(R.id.beatTargetTable);


        // An empty padded row used as a spacer above the header.
        TableRow rowBlank = new TableRow(this);
        rowBlank.setPadding(4,4,4,4);
        tableBeatTarget.addView(rowBlank);


        // Header row: one column per slab, showing that slab's incentive amount.
        TableRow rowBeatIncentiveHeader = (TableRow) getLayoutInflater().inflate(R.layout.tableheader_beat_target, null);
        TextView incentiveAmountTitle = (TextView) rowBeatIncentiveHeader.findViewById(R.id.beatTarget);
        incentiveAmountTitle.setText("Incentive Amt");
        incentiveAmountTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView incentiveSlab1 = (TextView) rowBeatIncentiveHeader.findViewById(R.id.incentiveSlab1);
        incentiveSlab1.setText(incentiveAmount1);
        incentiveSlab1.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView incentiveSlab2 = (TextView) rowBeatIncentiveHeader.findViewById(R.id.incentiveSlab2);
        incentiveSlab2.setText(incentiveAmount2);
        incentiveSlab2.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView incentiveSlab3 = (TextView) rowBeatIncentiveHeader.findViewById(R.id.incentiveSlab3);
        incentiveSlab3.setText(incentiveAmount3);
        incentiveSlab3.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView incentiveSlab4 = (TextView) rowBeatIncentiveHeader.findViewById(R.id.incentiveSlab4);
        incentiveSlab4.setText(incentiveAmount4);
        incentiveSlab4.setGravity(Gravity.CENTER_HORIZONTAL);
        tableBeatTarget.addView(rowBeatIncentiveHeader);


        /* ROWS FOR BEAT INCENTIVE */
        for (int index = 0; index < incentiveCriteria.length; index++) {

            // One body row per label, "Tgt Val" then "Achv Val", filled from the matching index of
            // the four slab arrays.
            TableRow rowBeatIncentiveBody = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_beat_target, null);
            rowBeatIncentiveBody.setBackgroundResource(R.drawable.separator);

            TextView criteria = (TextView) rowBeatIncentiveBody.findViewById(R.id.incentiveCriteria);
            criteria.setText(incentiveCriteria[index]);

            criteria = (TextView) rowBeatIncentiveBody.findViewById(R.id.slab1);
            criteria.setText(incentiveSlab1Value[index]);
            criteria.setGravity(Gravity.CENTER_HORIZONTAL);

            criteria = (TextView) rowBeatIncentiveBody.findViewById(R.id.slab2);
            criteria.setText(incentiveSlab2Value[index]);
            criteria.setGravity(Gravity.CENTER_HORIZONTAL);

            criteria = (TextView) rowBeatIncentiveBody.findViewById(R.id.slab3);
            criteria.setText(incentiveSlab3Value[index]);
            criteria.setGravity(Gravity.CENTER_HORIZONTAL);

            criteria = (TextView) rowBeatIncentiveBody.findViewById(R.id.slab4);
            criteria.setText(incentiveSlab4Value[index]);
            criteria.setGravity(Gravity.CENTER_HORIZONTAL);

            tableBeatTarget.addView(rowBeatIncentiveBody);
        }


        TableRow rowForSpace = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_for_space, null);
        tableBeatTarget.addView(rowForSpace);

        // incentiveAmount is a field, so it is reset to 0 here before the checks assign it.
        // Below val1 it stays 0.
        incentiveAmount = 0;
        if (invoicedAmt < val1) {
            incentiveAmount = 0;
        }
        // Each later check can overwrite the earlier one, so the highest slab reached wins. When
        // the next threshold is 0, the current slab has no upper bound. With the 1000 to 4000
        // example and an amount of 2500, only the slab 2 check matches and incentiveAmount becomes
        // incentiveAmount2.
        if (val2 != 0) {
            if (invoicedAmt >= val1 && invoicedAmt < val2) {
                incentiveAmount = Double.parseDouble(incentiveAmount1);
            }
        } else if (val1 != 0) {
            if (invoicedAmt >= val1) {
                incentiveAmount = Double.parseDouble(incentiveAmount1);
            }
        }
        if (val3 != 0) {
            if (invoicedAmt >= val2 && invoicedAmt < val3) {
                incentiveAmount = Double.parseDouble(incentiveAmount2);
            }
        } else if (val2 != 0) {
            if (invoicedAmt >= val2) {
                incentiveAmount = Double.parseDouble(incentiveAmount2);
            }
        }
        if (val4 != 0) {
            if (invoicedAmt >= val3 && invoicedAmt < val4) {
                incentiveAmount = Double.parseDouble(incentiveAmount3);
            }
        } else if (val3 != 0) {
            if (invoicedAmt >= val3) {
                incentiveAmount = Double.parseDouble(incentiveAmount3);
            }
        }

        // At or above val4, the slab 4 amount replaces the result only when it is non-zero.
        // Otherwise the slab 3 amount stays.
        if (val4 != 0) {
            if (invoicedAmt >= val4) {
                if (Double.parseDouble(incentiveAmount4) != 0.0) {
                    incentiveAmount = Double.parseDouble(incentiveAmount4);
                }
            }
        }


        TableRow rowOrderIncentiveEarned = (TableRow) getLayoutInflater().inflate(R.layout.tableheader_order_earned_incentive, null);
        rowOrderIncentiveEarned.setBackgroundResource(R.drawable.separator);

        TextView orderEarnedIncentiveTitle = (TextView) rowOrderIncentiveEarned.findViewById(R.id.orderEarnedIncentive);
        orderEarnedIncentiveTitle.setText("Incentive");

        TextView IncentiveEarnedValue = (TextView) rowOrderIncentiveEarned.findViewById(R.id.orderEarnedIncentiveVal);

        IncentiveEarnedValue.setText(String.valueOf((int) Math.round(incentiveAmount)));
        IncentiveEarnedValue.setGravity(Gravity.CENTER_HORIZONTAL);
        tableBeatTarget.addView(rowOrderIncentiveEarned);


        TableRow rowYellowToGreen = (TableRow) getLayoutInflater().inflate(R.layout.tableheader_yellow_to_green, null);
        rowYellowToGreen.setBackgroundResource(R.drawable.separator);

        TextView yellowToGreenTitle = (TextView) rowYellowToGreen.findViewById(R.id.yellowToGreen);
        yellowToGreenTitle.setText("Red Outlet Inc");

        TextView yellowToGreenValue = (TextView) rowYellowToGreen.findViewById(R.id.outletIncentive);

        // The red outlet amount is the green outlet count times the highest incentiveAmount in
        // Retailers. For example, 3 outlets at a maximum of 50 give 150. The count query runs
        // twice here.
        if (countGreenOutlets() > 0) {
            double value = countGreenOutlets();
            Cursor cursor = SfaDatabaseHelper.getInstance(this).getReadableDatabase().rawQuery("select distinct max(incentiveAmount) from Retailers", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    maxIncentive = cursor.getDouble(0);
                }
                cursor.close();
            }
            redOutletIncentive = value * maxIncentive;


            yellowToGreenValue.setText(String.valueOf((int) Math.round(redOutletIncentive)));

        }

        yellowToGreenValue.setGravity(Gravity.CENTER_HORIZONTAL);
        tableBeatTarget.addView(rowYellowToGreen);


        TableRow rowOrderToTake = (TableRow) getLayoutInflater().inflate(R.layout.tableheader_order_to_take, null);
        rowOrderToTake.setBackgroundResource(R.drawable.separator);

        TextView orderToTakeTitle = (TextView) rowOrderToTake.findViewById(R.id.orderToTake);
        orderToTakeTitle.setText("Blue Outlet Inc");
        // Reset before the two blocks, so it contributes 0 to the total when neither count is
        // positive.
        blueOutletIncentive = 0.0;
        TextView orderToTakeValue = (TextView) rowOrderToTake.findViewById(R.id.orderToTakeIncentive);

        if (countOrderToTakeOutlets() > 0) {
            // When several distinct rates exist, the last one read is the one used.
            Cursor cursor = SfaDatabaseHelper.getInstance(this).getReadableDatabase().rawQuery("select distinct incentiveAmount from OrderToTake", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    orderToTakeIncentiveRate = cursor.getDouble(0);
                }
                cursor.close();
            }
            blueOutletIncentive = countOrderToTakeOutlets() * orderToTakeIncentiveRate;


            orderToTakeValue.setText(String.valueOf((int) Math.round(blueOutletIncentive)));

        }

        // Adds the subgroup outlets on top of the order-to-take amount. For example, 4 outlets at
        // 10 give 40, plus 2 at 25 give 50, for 90 shown.
        if (countMatSubgroupOutlets() > 0) {
            double value = blueOutletIncentive;
            Cursor cursor = SfaDatabaseHelper.getInstance(this).getReadableDatabase().rawQuery("select distinct incentiveAmount from OrderToTakeByMatSubgroup", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    matSubgroupIncentiveRate = cursor.getDouble(0);
                }
                cursor.close();
            }
            blueOutletIncentive = value + (countMatSubgroupOutlets() * matSubgroupIncentiveRate);


            orderToTakeValue.setText(String.valueOf((int) Math.round(blueOutletIncentive)));

        }


        orderToTakeValue.setGravity(Gravity.CENTER_HORIZONTAL);
        tableBeatTarget.addView(rowOrderToTake);


        TableRow rowTotal = (TableRow) getLayoutInflater().inflate(R.layout.tableheader_total_incentive, null);
        rowTotal.setBackgroundResource(R.drawable.separator);

        TextView totalIncentiveTitle = (TextView) rowTotal.findViewById(R.id.totalIncentive);
        totalIncentiveTitle.setText("Total");

        TextView totalIncentiveValue = (TextView) rowTotal.findViewById(R.id.totalIncentiveEarned);
        // For example, 500 + 150 + 90 gives a total of 740, with rounding done once on the sum.
        total = (int) Math.round(incentiveAmount + redOutletIncentive + blueOutletIncentive);
        totalIncentiveValue.setText(String.valueOf(total));
        totalIncentiveValue.setGravity(Gravity.CENTER_HORIZONTAL);
        tableBeatTarget.addView(rowTotal);





        /* REMARKS ROW */
        final AlertDialog dialogHolder = dialog;

        TableLayout tableRemarks = (TableLayout) dialogHolder.findViewById(R.id.remarksTable);
        TableRow rowBeatIncentiveRemarks = (TableRow) getLayoutInflater().inflate(R.layout.tableheader_incentiveremarks, null);
        rowBeatIncentiveRemarks.setBackgroundResource(R.drawable.separator);

        TextView remarksTitle = (TextView) rowBeatIncentiveRemarks.findViewById(R.id.remarksTitle);
        remarksTitle.setText("Remarks");

        TextView remarksText = (TextView) rowBeatIncentiveRemarks.findViewById(R.id.remarks);

        try {
            // A null remark makes equalsIgnoreCase throw, and the catch then shows "-". The
            // literal text "null" is also shown as "-".
            if (remarks.equalsIgnoreCase("null")) {
                remarksText.setText("-");
            } else {
                remarksText.setText(remarks);
            }
        } catch (Exception e) {
            remarksText.setText("-");
        }


        remarksText.setGravity(Gravity.CENTER_HORIZONTAL);
        remarksText.setTypeface(null, Typeface.ITALIC);

        tableRemarks.addView(rowBeatIncentiveRemarks);



        // Back only dismisses the dialog; nothing is saved.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHolder.dismiss();
            }
        });

        dialogHolder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
    }


    /**
     * Flag value matched by all three count queries below.
     */
    String flagValue = "1";
    /**
     * Results of the last target dialog. incentiveAmount and blueOutletIncentive are reset inside
     * showTargetDialog before they are computed.
     */
    double incentiveAmount;
    double redOutletIncentive;
    double blueOutletIncentive;

    /**
     * Counts distinct urccode values with the green flag across the whole OutletStatus table, not
     * filtered by route. The result is cached in greenOutletCount.
     */
    private int countGreenOutlets() {
        SQLiteDatabase db = SfaDatabaseHelper.getInstance(OutletPage.this).getReadableDatabase();

        String selectQuery = "select  count (distinct urccode) from OutletStatus where greenColorFlag = '" + flagValue + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor != null) {
            while (cursor.moveToNext()) {
                greenOutletCount = cursor.getInt(0);
            }
            cursor.close();
        }
        return greenOutletCount;

    }

    /**
     * Same pattern as countGreenOutlets, counting OrderToTakeStatus rows flagged "1".
     */
    private int countOrderToTakeOutlets() {
        SQLiteDatabase db = SfaDatabaseHelper.getInstance(OutletPage.this).getReadableDatabase();

        String selectQuery = "select count (distinct urccode) from OrderToTakeStatus where orderToTakeFlag = '" + flagValue + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor != null) {
            while (cursor.moveToNext()) {
                orderToTakeOutletCount = cursor.getInt(0);
            }
            cursor.close();
        }
        return orderToTakeOutletCount;

    }

    /**
     * Same pattern, counting OrderToTakeMatSubGroupStatus rows flagged "1".
     */
    private int countMatSubgroupOutlets() {
        SQLiteDatabase db = SfaDatabaseHelper.getInstance(OutletPage.this).getReadableDatabase();
        String selectQuery = "select count (distinct urccode) from OrderToTakeMatSubGroupStatus where orderToTakeFlag = '" + flagValue + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                matSubgroupOutletCount = cursor.getInt(0);
            }
            cursor.close();
        }
        return matSubgroupOutletCount;

    }

    /**
     * Shows the route's ordered amount, invoiced amount and their difference. The dialog cannot be
     * cancelled by touch or back, so OK (with a null listener) is the way to close it.
     */
    private void showSalesLossDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.sales_loss_dialog, null);
        TextView tvOrderValue = (TextView) view.findViewById(R.id.order_value);
        TextView tvInvoiceValue = (TextView) view.findViewById(R.id.invoice_value);
        TextView tvSalesLossGainValue = (TextView) view.findViewById(R.id.sales_loss_gain);
        tvOrderValue.setText("Rs. " + getOrderedAmount());
        tvInvoiceValue.setText("Rs. " + getInvoicedAmount());
        tvSalesLossGainValue.setText("Rs. " + getSalesLoss());

        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Sales Loss (Order vs. Inv)").setCancelable(false).setView(view)
                .setPositiveButton("OK", null)
                .create();

        // OutletDialogShowListener receives both this activity and the dialog when the dialog is
        // shown.
        dialog.setOnShowListener(new OutletDialogShowListener(this, dialog));

        dialog.show();


    }

    /**
     * Runs the fill-rate query for retailers of this route, grouped by invoice and order number,
     * and adds up column 10, the summed line order amount.
     */
    public double getOrderedAmount() {
        SQLiteDatabase databaseReadableInstance = SfaDatabaseHelper.getInstance(OutletPage.this).getReadableDatabase();

        String query = "select FRP.distCode,FRP.srpCode,invoiceNumber,orderNumber,urcode, FRP.productId, sum(quantity), sum(orderedQuantity), sum(lineLevelNetAmount), invoiceDate, sum(lineLevelOrderAmount), FRP.orderDate from FillRateReport FRP join Retailers R on R.urccode = FRP.urcode join Market M on M.MarketId = R.mktid where M.MarketId = ? group by invoiceNumber,orderNumber";

        Cursor cursor = databaseReadableInstance.rawQuery(query, new String[]{marketId});

        double total = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {

                // getInt drops each group's fractional part. For example, group sums of 120.75 and
                // 80.5 add up to 200.
                total += cursor.getInt(10);

            }
            cursor.close();

        }


        return total;
    }

    /**
     * Same query as getOrderedAmount, but it adds up column 8, the summed line net amount.
     */
    public double getInvoicedAmount() {
        SQLiteDatabase databaseReadableInstance = SfaDatabaseHelper.getInstance(OutletPage.this).getReadableDatabase();

        String query = "select FRP.distCode,FRP.srpCode,invoiceNumber,orderNumber,urcode, FRP.productId, sum(quantity), sum(orderedQuantity), sum(lineLevelNetAmount), invoiceDate, sum(lineLevelOrderAmount), FRP.orderDate from FillRateReport FRP join Retailers R on R.urccode = FRP.urcode join Market M on M.MarketId = R.mktid where M.MarketId = ? group by invoiceNumber,orderNumber";

        Cursor cursor = databaseReadableInstance.rawQuery(query, new String[]{marketId});

        double total = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {

                total += cursor.getInt(8);

            }
            cursor.close();

        }


        return total;
    }

    /**
     * Runs the shared query once and returns ordered minus invoiced as a string, also kept in
     * salesLossText. For example, 1000 ordered and 850 invoiced give "150.0". A negative result
     * means more was invoiced than ordered.
     */
    public String getSalesLoss() {
        Log.v("marketId", marketId + "ggg");
        SQLiteDatabase databaseReadableInstance = SfaDatabaseHelper.getInstance(OutletPage.this).getReadableDatabase();

        String query = "select FRP.distCode,FRP.srpCode,invoiceNumber,orderNumber,urcode, FRP.productId, sum(quantity), sum(orderedQuantity), sum(lineLevelNetAmount), invoiceDate, sum(lineLevelOrderAmount), FRP.orderDate from FillRateReport FRP join Retailers R on R.urccode = FRP.urcode join Market M on M.MarketId = R.mktid where M.MarketId = ? group by invoiceNumber,orderNumber";

        Cursor cursor = databaseReadableInstance.rawQuery(query, new String[]{marketId});

        double totalOrderAmount = 0;
        double totalInvoiceAmount = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {

                totalOrderAmount += cursor.getInt(10);
                totalInvoiceAmount += cursor.getInt(8);

            }
            cursor.close();

        }
        salesLossText = String.valueOf(totalOrderAmount - totalInvoiceAmount);

        return salesLossText;
    }

}
