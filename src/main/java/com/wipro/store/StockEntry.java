/*
 * Lets the user enter stock quantities per product for one store and then hands the entries to
 * StockEntrySummary. Loader 31 fills the subcategory spinner. Choices in the category spinner (ALL
 * or FAV), the subcategory spinner and the product search box each build an SQL filter fragment,
 * which StockListTask completes and passes to ProductRepository off the main thread; the returned
 * items become table rows. Each row's quantity field writes into entriesByCode through a text
 * watcher, so quantities survive table rebuilds. Under ALL a fragment opens with "where", under
 * FAV with "and", because the FAV prefix already supplies the where clause.
 */
package com.wipro.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.wipro.store.cursors.ProductRepository;
import com.wipro.store.cursors.SubcategoryLoader;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StockEntryEntity;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.entity.StoreItem;
import com.wipro.store.helper.CountListener;
import com.wipro.store.helper.SingleLineKeyBoardView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockEntry extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> ,CountListener



{


    private DecimalFormat df = new DecimalFormat("#.##");
    ProgressBar progressBar;
    TextView descriptionView, mrpView;
    Spinner categorySpinner, subcategorySpinner;
    ArrayAdapter<String> categoryAdapter;
    /**
     * Entered quantities keyed by product code; it outlives every rebuild of the table, so a row
     * that reappears after a new filter is prefilled from here, and its values are what the Add
     * button sends on.
     */
    Map<String, StockEntryEntity> entriesByCode;
    private String stockNumber;

    /** Data access */
    SfaDatabaseHelper dbHelper;
    /**
     * Filled from the STORE_INFO extra in onCreate and bound twice in the suggestion query, once
     * for each rtrid placeholder.
     */
    String storeCode = "";
    /** autocomplete adapter */
    SimpleCursorAdapter productSuggestionAdapter;
    SimpleCursorAdapter subcategoryAdapter;
    /**
     * Decides the text the search box takes when a suggestion is chosen; getColumnIndexOrThrow
     * throws unless the cursor has a prdname column, which the suggestion query selects.
     */
    private SimpleCursorAdapter.CursorToStringConverter suggestionLabelConverter = new SimpleCursorAdapter.CursorToStringConverter()
    {

        @Override
        public CharSequence convertToString(Cursor cursor)
        {
            String suggestionItem = cursor.getString(cursor.getColumnIndexOrThrow("prdname"));
            return suggestionItem;
        }
    };



    /**
     * Builds the suggestion query from the current category, subcategory and typed prefix. For ALL
     * with subcategory Soaps and prefix "tea", sqlSelect becomes "where PRD.subcatg = 'Soaps'" and
     * the prefix adds " and PRD.prdname LIKE ?" bound to "%tea%".
     */
    private FilterQueryProvider suggestionFilter = new FilterQueryProvider()
    {
        public Cursor runQuery(CharSequence currentPrefix)
        {

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sqlSelect = "";
            String side;
            // side opens with "where" only under ALL with a named subcategory; under FAV it opens
            // with "and", because the FAV branch below writes the where clause in front of it.
            if(selectedCategory.equalsIgnoreCase("ALL") && (!(selectedSubcategory.equalsIgnoreCase("All Brands"))) )
            {

                side="where PRD.subcatg = '"+ escapeSql(selectedSubcategory) +"'";
            }
            else if(selectedSubcategory.equalsIgnoreCase("All Brands")||(selectedSubcategory.equalsIgnoreCase("All Brands")) )
            {

                side="";
            }
            else
            {

                side=" and PRD.subcatg = '"+ escapeSql(selectedSubcategory) +"'";
            }

            // When the category is neither FAV nor ALL, sqlSelect stays empty and side is not
            // used.
            if("FAV".equals(selectedCategory))
            {
                sqlSelect ="";
                sqlSelect = sqlSelect + " where OP.l3mavgsalqty > 0 "+ side;
            }
            else if("ALL".equals(selectedCategory))
            {
                sqlSelect= sqlSelect+ side;
            }



                    // The prdid column is aliased to _id because SimpleCursorAdapter needs an _id
                    // column in its cursor.
                    String sql =
                    "Select distinct PRD.prdid as _id, PRD.prdname" +
                            " from  Products PRD "+
                            " LEFT Outer JOIN  OrderProductDashBoard OP ON PRD.prdid = OP.prdid " +
                            " and OP.rtrid = ? " +
                            " LEFT Outer Join( Select Narration,prdcode, CmpschCode, SchDsc from RetailerSchemes RS, SchemeDetails SD " +
                            " where RS.SchemeCode = SD.CmpschCode and RS.rtrid = ?) as SDP on PRD.prdcode = SDP.prdcode "+sqlSelect;

            String[] params = null;
            if (currentPrefix != null)
            {
                // Only ALL with All Brands leaves the query without a where clause, so only that
                // case opens the name filter with "where".
                if(selectedCategory.equalsIgnoreCase("ALL")&& selectedSubcategory.equalsIgnoreCase("All Brands"))
                {
                    sql += " where PRD.prdname LIKE ?";
                }
                else
                {
                    sql += " and PRD.prdname LIKE ?";
                }

                // The three values fill, in order, the two rtrid placeholders and the LIKE
                // pattern; a prefix of " tea " becomes "%tea%" after trimming.
                params = new String[3];
                params[0] = storeCode;
                params[1] = storeCode;
                params[2] = "%" + currentPrefix.toString().trim() + "%";
            }

            return db.rawQuery(sql, params);
        }

    };

    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener()
    {

        // Reloads the table with only the chosen product, using the same where/and rule as the
        // spinner listeners, then empties the box and hides the system keyboard. The cast requires
        // the suggestion row view to be a TextView.
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
        {
            String prdName = ((TextView) view).getText().toString();
            String qury ="";
            if(selectedCategory.equalsIgnoreCase("ALL") && (selectedSubcategory.equalsIgnoreCase("ALL Brands")))
            {
                qury= " where PRD.prdname like '"+ escapeSql(prdName) + "'";
            }
            else if (selectedCategory.equalsIgnoreCase("ALL") && (!(selectedSubcategory.equalsIgnoreCase("ALL Brands")) ))
            {
                qury ="where PRD.subcatg = '"+ escapeSql(selectedSubcategory) +"' and PRD.prdname like '"+ escapeSql(prdName) + "'";
            }
            else
            {
                qury =" and PRD.prdname like '"+ escapeSql(prdName) + "'";
            }
            new StockListTask().execute(qury);
            searchText.setText("");
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    };
    private static final String[] categoryOptions = new String[]{"ALL", "FAV"};
    AutoCompleteTextView searchText;
    TableLayout entryTable ;
    /** Add Click Listener */
    private View.OnClickListener addClickListener = new View.OnClickListener()
    {

        public void onClick(View view)
        {
            // Refuses to move on with an empty map; otherwise it copies the entries into an
            // ArrayList, the type putParcelableArrayListExtra takes.
            int size = entriesByCode.size();
            if (size <= 0)
            {
                Toast.makeText(getApplicationContext(), "There are no products added to the Order", Toast.LENGTH_LONG).show();
            } else
            {
                ArrayList<StockEntryEntity> temp = new ArrayList<StockEntryEntity>(size);
                temp.addAll(entriesByCode.values());
                Intent i = new Intent(getApplicationContext(), StockEntrySummary.class);
                i.putParcelableArrayListExtra("STOCK_ENTRY_LIST", temp);
                // STORE_INFO and STOCK_NUMBER are passed through unchanged, so the summary sees
                // the same store and stock number this screen was started with.
                i.putExtra("STORE_INFO",(Parcelable)getIntent().getParcelableExtra("STORE_INFO"));
                i.putExtra("STOCK_NUMBER",stockNumber);
                startActivityForResult(i, 1);
            }
        }
    };


    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
    {

        // Swaps the system keyboard for the custom keyboard view aimed at the focused quantity
        // field, and shows the product title and unit that populateEntryTable stored as that
        // field's tags. On focus loss it hides the keyboard view and clears both labels.
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (hasFocus)
            {
                InputMethodManager inputManager = (InputMethodManager)
                        getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                EditText editText = (EditText) v;

                keyboardView.setTargetField(editText);

                keyboardView.setVisibility(View.VISIBLE);
                descriptionView.setText(editText.getTag().toString());
                String mrpStr = editText.getTag(R.id.stock_prdmrptextView).toString();
                if(mrpStr.contains("."))
                {
                    mrpStr = "" + com.mapbox.mapboxsdk.f.twoDecimals(mrpStr);
                }

                mrpView.setText((mrpStr));
            }
            else
            {
                keyboardView.setVisibility(View.INVISIBLE);
                descriptionView.setText("");
                mrpView.setText("");
            }
        }

    };
    private SingleLineKeyBoardView keyboardView;
    /**
     * Hides the system keyboard and moves focus to the touched field; when requestFocus returns
     * true the touch counts as consumed, so the field's own touch handling does not run.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener()
    {

        public boolean onTouch(View v, MotionEvent event) {

            InputMethodManager inputManager = (InputMethodManager)
                    getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return v.requestFocus();
        }


    };
    /**
     * Also covers clicks that arrive without a touch, giving the same keyboard-hiding and focus
     * behaviour.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputMethodManager inputManager = (InputMethodManager)
                    getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.requestFocus();
        }
    };

    private AdapterView.OnItemSelectedListener categorySelectedListener = new AdapterView.OnItemSelectedListener()
    {
        // Stores the new category and reloads the table. The fragment is empty when no subcategory
        // is set or All Brands is chosen; otherwise, under ALL it reads " where PRD.subcatg =
        // 'Soaps'", and under FAV " and ..." so it can follow the FAV prefix in StockListTask.
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            TextView t = (TextView) view;
            selectedCategory = t.getText().toString();
            String qry ="";

            if(selectedSubcategory.equalsIgnoreCase("ALL Brands")|| (selectedSubcategory.equalsIgnoreCase("")) )
            {
                qry ="";
            }
            else if(selectedCategory.equalsIgnoreCase("All"))
            {

                qry =" where PRD.subcatg = '"+ escapeSql(selectedSubcategory)+ "'";
            }
            else
            {

                qry =" and PRD.subcatg = '"+ escapeSql(selectedSubcategory)+ "'";
            }
            new StockListTask().execute(qry);



        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };
    String selectedCategory ;
    String selectedSubcategory;
    private AdapterView.OnItemSelectedListener subcategorySelectedListener = new AdapterView.OnItemSelectedListener()
    {
        // Stores the new subcategory and builds its filter. All Brands gives an empty fragment, so
        // the reload shows every product of the current category.
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            TextView t = (TextView) view;
            selectedSubcategory = t.getText().toString();
            String qry ="";
            if(!selectedSubcategory.equalsIgnoreCase("ALL Brands"))
            {

                if(selectedCategory.equalsIgnoreCase("ALL"))
                {
                    qry ="where PRD.subcatg = '"+ escapeSql(selectedSubcategory)+ "'";
                }
                else
                {

                    qry =" and PRD.subcatg = '"+ escapeSql(selectedSubcategory)+ "'";
                }

            }
            // The selection event that comes from the spinner being filled, during startup and
            // again when a restart refills it, is skipped because the category listener has
            // already started a load. Later user picks reload the table.
            if(subcategoryReady)
            {
                new StockListTask().execute(qry);
            }
            subcategoryReady = true;


        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };
    /**
     * Starts false so the spinner's first selection event, fired when the loader fills it, starts
     * no load; onLoadFinished sets it again on each fill.
     */
    boolean subcategoryReady = false;

    /** Doubles single quotes so the value can sit inside an SQL string literal. */
    private static String escapeSql(String value)
    {
        // A subcategory such as Kid's becomes Kid''s before it is placed between the quotes of the
        // filter.
        return value.replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockcapture);
        progressBar = (ProgressBar) findViewById(R.id.progressbar1);
        TextView toolbarTitle = (TextView)findViewById(R.id.pageTitle);
        toolbarTitle.setText("Stock Entry");
        categorySpinner = (Spinner)findViewById(R.id.stock_spcial);


        subcategorySpinner = (Spinner)findViewById(R.id.stock_subcatgspinner);


        descriptionView = (TextView) findViewById(R.id.stock_prddesctextView);
        mrpView = (TextView) findViewById(R.id.stock_prdmrptextView);



        entryTable = (TableLayout)findViewById(R.id.stock_entrymain_table);

        searchText = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);

        Button addBtn = (Button) findViewById(R.id.stock_add_btn);
        addBtn.setOnClickListener(addClickListener);

       productSuggestionAdapter =  new SimpleCursorAdapter(this, R.layout.spinnertextitem, null,new String[] {"prdname"}, new int[] { R.id.spinnertextitem }, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
       productSuggestionAdapter.setCursorToStringConverter(suggestionLabelConverter);
       productSuggestionAdapter.setFilterQueryProvider(suggestionFilter);
        searchText.setAdapter(productSuggestionAdapter);
        searchText.setOnItemClickListener(suggestionClickListener);

        dbHelper = SfaDatabaseHelper.getInstance(this);
        // The launching intent must carry a STORE_INFO parcelable; without it the cast yields null
        // and getStoreCode throws.
        storeCode = ((StoreInfo) getIntent().getParcelableExtra("STORE_INFO")).getStoreCode();

        // Both selections start empty so the listeners' equalsIgnoreCase calls never meet null
        // before the spinners report their first choice.
        selectedSubcategory = "";
        selectedCategory="";
        subcategoryAdapter	= new	SimpleCursorAdapter(this,R.layout.spinnertextitem,null,new String[]{"subcatg"},new int[]{R.id.spinnertextitem},SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        subcategoryAdapter.setDropDownViewResource(R.layout.spinnertextitem);
        subcategorySpinner.setAdapter(subcategoryAdapter);
        subcategorySpinner.setPrompt("Select Subcategory");
        subcategorySpinner.setOnItemSelectedListener(subcategorySelectedListener);


        categoryAdapter	= new	ArrayAdapter<String>(getApplicationContext(),R.layout.spinnertextitem,categoryOptions);
        categoryAdapter.setDropDownViewResource(R.layout.spinnertextitem);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setPrompt("Select Category");
        // Index 1 of categoryOptions, so the screen opens on FAV.
        categorySpinner.setSelection(1);
        categorySpinner.setOnItemSelectedListener(categorySelectedListener);
        // Starts loader 31, which fills the subcategory spinner through onCreateLoader and
        // onLoadFinished.
        getSupportLoaderManager().initLoader(31,null,this);
        entriesByCode = new HashMap<String, StockEntryEntity>();

        List<StockEntryEntity> stockEntryEntityList = getIntent().getParcelableArrayListExtra("STOCK_ENTRY_LIST");
        if(stockEntryEntityList !=null)
        {
            for(StockEntryEntity stockEntryEntity : stockEntryEntityList)
            {
                // Restores entries handed back in the intent; if two share a code, the later one
                // replaces the earlier.
                entriesByCode.put(stockEntryEntity.getCode(),stockEntryEntity);
            }

        }

        // Kept only to be passed on to the summary screen.
        stockNumber = getIntent().getStringExtra("STOCK_NUMBER");

        keyboardView = (SingleLineKeyBoardView) findViewById(R.id.stock_singleLineKeyBoardView1);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }
    /**
     * Turns a filter fragment into store items on a background thread, then builds the table on
     * the main thread.
     */
    private class StockListTask extends AsyncTask<String, Void, List<StoreItem>>
    {



        @Override
        protected List<StoreItem> doInBackground(String... prams)
        {
            ProductRepository productRepository = new ProductRepository(StockEntry.this);
            String qry="";
            // Under FAV the fragment follows " where OP.l3mavgsalqty > 0 "; under ALL it is used
            // as given. Any other category drops the fragment and passes an empty filter.
            if("FAV".equals(selectedCategory))
            {
                qry = " where OP.l3mavgsalqty > 0 "+ prams[0];
            }
            else if("ALL".equals(selectedCategory))
            {
                qry = " "+ prams[0];
            }
            // Reads STORE_INFO from the intent again for its opening hours, and passes the store
            // code and the completed filter.
            return productRepository.loadOrderProductsFiltered(((StoreInfo) getIntent().getParcelableExtra("STORE_INFO")).getOpeningHours(), storeCode, qry);
        }

        @Override
        protected void onPostExecute(List<StoreItem> items)
        {
            // A null result leaves the current table as it is.
            if (items != null)
            {
                populateEntryTable(items);
            }
        }
    }
    /**
     * Once we have the data, generate the ui
     */
    private void populateEntryTable(List<StoreItem> dataSetItems)
    {


        if (dataSetItems == null)
        {
            return;
        }


        // Rows and labels from the previous filter are dropped, while entered quantities stay in
        // entriesByCode.
        entryTable.removeAllViews();
        descriptionView.setText("");
        mrpView.setText("");

        for (StoreItem item : dataSetItems)
        {

            TableRow row = (TableRow) this.getLayoutInflater().inflate(R.layout.tablerow_stockpage, null);
            row.setBackgroundResource(R.drawable.separator);

            final String code = item.getCode();
            final String title = item.getTitle();
            final String unit = item.getUnit();


            String displaytitle = title;
            // Titles of 15 or more characters show only their first 15; a 20-character title loses
            // its last 5.
            if (displaytitle.length() >= 15) displaytitle = displaytitle.substring(0, 15);
            TextView prodLabel = (TextView) row.findViewById(R.id.stock_labelProduct);
            prodLabel.setText(displaytitle);

            StockEntryEntity stock = entriesByCode.get(code);

            String value = "";
            if (stock != null)
            {
                value = stock.getQuantity();

            }


            final EditText text = (EditText) row.findViewById(R.id.stock_Qty);

            // The saved quantity is set before the watcher is added, so prefilling does not write
            // back into the map.
            text.setText(value);
            text.setTag(title);
            // The unit is stored under a view-id key, apart from the plain title tag, and
            // focusListener reads both.
            text.setTag(R.id.stock_prdmrptextView, unit);
            text.setTextColor(Color.BLACK);
            text.setOnFocusChangeListener(focusListener);
            text.setOnClickListener(clickListener);
            text.setOnTouchListener(touchListener);


            text.addTextChangedListener(new TextWatcher()
            {

                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                // Any non-empty text creates the entry or updates the existing one for this code,
                // with the row's title and unit. Empty text removes the entry, so a cleared field
                // is not sent to the summary.
                public void afterTextChanged(Editable s)
                {

                    final String quantity = s.toString();
                    if (!(quantity.equals('0') || quantity.equalsIgnoreCase("")))
                    {
                        StockEntryEntity obj = new StockEntryEntity();
                        if (entriesByCode.containsKey(code))
                        {
                            obj = entriesByCode.get(code);
                        }
                        obj.setCode(code);
                        obj.setTitle(title);
                        obj.setUnit(unit);
                        obj.setQuantity(quantity);

                        entriesByCode.put(code, obj);
                    }
                    else
                    {
                        if (entriesByCode.containsKey(code))
                        {
                            entriesByCode.remove(code);
                        }
                    }


                }

            });


            // Tags the row with its product code.
            row.setTag(code);

            Button oos = (Button)row.findViewById(R.id.outofStock);
            oos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Goes through the watcher like typed text, so the product is kept in the map
                    // with quantity "0".
                    text.setText("0");
                }
            });
            entryTable.addView(row);
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // The table stays hidden until the subcategory cursor arrives in onLoadFinished.
        progressBar.setVisibility(View.VISIBLE);
        entryTable.setVisibility(View.INVISIBLE);
        CursorLoader loader = null;
        switch (id) {
            case 31:
            case 35:
                loader = new SubcategoryLoader(this);


                break;
        }
        // A caller may pass selection arguments under SEL_ARGS; onCreate passes none.
        if (args != null && loader != null) {
            loader.setSelectionArgs(args.getStringArray("SEL_ARGS"));
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // Releases the old cursor so the adapter holds none once the loader resets.
        subcategoryAdapter.swapCursor(null);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 31:
                subcategoryAdapter.swapCursor(data);
                // Selecting row 0 fires the subcategory listener unless row 0 is already selected.
                // Re-arms the skip for that event, so the first fill and a refill after a restart
                // do not start a second load.
                subcategoryReady = subcategorySpinner.getSelectedItemPosition() == 0;
                subcategorySpinner.setSelection(0);
                break;

        }
        // Shows the table and hides the progress bar whatever the loader id, even though product
        // rows come separately from StockListTask.
        progressBar.setVisibility(View.INVISIBLE);
        entryTable.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCount(int count) {

        // Hides the custom keyboard when the count reaches exactly 10; any other count changes
        // nothing.
        if(count == 10) keyboardView.setVisibility(View.INVISIBLE);
        else return;
    }
    @Override
    public void onBackPressed() {

        // Asks for confirmation only while entries exist; Yes closes the screen and drops them, No
        // just closes the dialog.
        if (entriesByCode.size() > 0) {
            new AlertDialog.Builder(this).setMessage("There are unsaved Orders, Cancel the orders ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    StockEntry.this.finish();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
        } else {
            super.onBackPressed();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
