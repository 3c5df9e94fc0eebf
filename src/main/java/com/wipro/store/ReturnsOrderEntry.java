/*
 * Lets the user enter return quantities for a store's products in a filterable table, then hands
 * those entries to the return summary screen. The two spinners and the autocomplete box each build
 * a SQL fragment from the chosen category, subcategory or product name. ProductQueryTask turns
 * that fragment into a product list off the UI thread, and populateTable then rebuilds the rows.
 * Each row's quantity field, saleable toggle and reason spinner write into the returnEntries map,
 * keyed by product code, so entries survive table refreshes and are restored into rebuilt rows. A
 * cursor loader fills the subcategory list, and a custom on-screen keyboard replaces the system
 * keyboard for quantity fields.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.wipro.store.adapter.ReasonCodeAdapter;
import com.wipro.store.cursors.ProductRepository;
import com.wipro.store.cursors.SubcategoryLoader;
import com.wipro.store.dao.ReasonCodeStore;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.ReasonCodes;
import com.wipro.store.entity.ReturnOrderEntity;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.entity.StoreItem;
import com.wipro.store.helper.CountListener;
import com.wipro.store.helper.SingleLineKeyBoardView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as loader callback for the subcategory cursor and as CountListener for count events.
 */
public class ReturnsOrderEntry extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, CountListener {
  /**
   * Set from the store code in onCreate; it is bound to both rtrid placeholders in the search
   * query and passed to the repository.
   */
  String retailerId = "";
  /**
   * Sends the collected entries to ReturnsOrderSummary; an empty map stops here with a toast
   * instead.
   */
  private View.OnClickListener addButtonListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      int count = returnEntries.size();

      if (count <= 0) {
        Toast.makeText(getApplicationContext(), "There are no products added to the Order", Toast.LENGTH_LONG).show();
        return;
      }

      // The values are copied into an ArrayList for the intent extra, so HashMap iteration order
      // decides the order the summary receives.
      ArrayList<ReturnOrderEntity> returnList = new ArrayList<ReturnOrderEntity>(count);
      Collection ordered = returnEntries.values();
      returnList.addAll(ordered);

      Intent myIntent = new Intent(getApplicationContext(), ReturnsOrderSummary.class);
      /*Necessary parameters to be passed to the summary screen*/
      myIntent.putParcelableArrayListExtra("RETURN_ENTRY_LIST", returnList);
      // STORE_INFO and RETURN_NUMBER are forwarded as this screen received them, so the summary
      // works on the same store and return number.
      myIntent.putExtra("STORE_INFO", (Parcelable) getIntent().getParcelableExtra("STORE_INFO"));
      myIntent.putExtra("RETURN_NUMBER", returnNumber);

      startActivityForResult(myIntent, 1);
    }
  };
  /*Map containing the Return Entries from user, Key -> product code, Values -> ReturnOrderEntity. */
  Map<String, ReturnOrderEntity> returnEntries;
  
  /**
   * Array handed to a new ReasonCodeAdapter for each table row.
   */
  private ReasonCodes[] reasonCodes; 
  
  ProgressBar progressBar;
  TableLayout entryTable;

  Spinner categorySpinner, subcategorySpinner;

  //search box related variables
  AutoCompleteTextView productSearch;
  SimpleCursorAdapter productSearchAdapter;

  TextView productDescText, productMrpText;
  private String returnNumber;

  //top drop down related variables
  private static final String[] categoryOptions = {
      "ALL", "FAV"
  };
  ArrayAdapter<String> categoryAdapter;
  SimpleCursorAdapter subcategoryAdapter;
  private String storeCode;

  SfaDatabaseHelper dbHelper;
  String selectedCategory, selectedSubcategory;
  /**
   * False after each onResume, so the next subcategory selection callback (for example the one
   * from setSelection(0) after the loader finishes) skips the product query and only sets this to
   * true.
   */
  boolean subcategoryReady;

  private SingleLineKeyBoardView keyboardView;
  /**
   * When a quantity field gains focus, the system keyboard is hidden and the custom keyboard is
   * pointed at that field; the title and unit tags set in populateTable fill the header texts.
   * Losing focus hides the keyboard and clears those texts.
   */
  private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        EditText e = (EditText) v;
        Object tag = e.getTag();
        keyboardView.setTargetField(e);
        keyboardView.setVisibility(View.VISIBLE);
        // Both tags must be present on the field, or toString here throws.
        productDescText.setText(tag.toString());
        String mrp = e.getTag(R.id.returns_prdmrptextView).toString();

        // Values without a '.' are shown unchanged; only decimal values go through the formatting
        // call.
        if (mrp.contains(".")) {
          mrp = com.mapbox.mapboxsdk.f.twoDecimals(mrp);
        }
        productMrpText.setText(mrp);

      } else {
        keyboardView.setVisibility(View.INVISIBLE);
        productDescText.setText("");
        productMrpText.setText("");
      }
    }
  };
  /**
   * Returning the requestFocus result consumes the touch once focus is taken, so the field's own
   * touch handling does not run; focusListener then shows the custom keyboard.
   */
  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {

      InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

      return v.requestFocus();
    }
  };
  /**
   * Same handling as touchListener, for click events.
   */
  private final View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

      v.requestFocus();
    }
  };
  /**
   * Stores the chosen category and reruns the product query with a subcategory fragment. Under ALL
   * the fragment opens with ' where', since no FAV clause comes before it; otherwise it opens with
   * ' and', because ProductQueryTask prefixes the FAV condition. Example: FAV with 'Soaps' gives '
   * and PRD.subcatg = 'Soaps'', which the task turns into ' where OP.l3mavgsalqty > 0  and
   * PRD.subcatg = 'Soaps''.
   */
  private OnItemSelectedListener categorySelectedListener = new OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
      TextView view1 = (TextView) view;

      selectedCategory = view1.getText().toString();

      String subCategory = "";
      // An empty selectedSubcategory (as before the subcategory spinner has fired) or 'ALL Brands'
      // adds no subcategory filter.
      if (!selectedSubcategory.equalsIgnoreCase("ALL Brands") && !selectedSubcategory.equalsIgnoreCase("") && !selectedCategory.equalsIgnoreCase("All")) {
        // Single quotes are doubled so a name like O'Brien stays inside the SQL literal as
        // O''Brien.
        subCategory = " and PRD.subcatg = '" + selectedSubcategory.replace("'", "''") + "'";
      } else if (!selectedSubcategory.equalsIgnoreCase("ALL Brands") && !selectedSubcategory.equalsIgnoreCase("") && selectedCategory.equalsIgnoreCase("All")) {
        subCategory = " where PRD.subcatg = '" + selectedSubcategory.replace("'", "''") + "'";
      }

      //refresh the table entries
      ProductQueryTask productQueryTask = new ReturnsOrderEntry.ProductQueryTask();
      productQueryTask.execute(new String[]{subCategory});
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
  };
  /**
   * Unlike the category listener, an empty subcategory is not excluded here; only 'ALL Brands'
   * leaves the fragment empty.
   */
  private OnItemSelectedListener subcategorySelectedListener = new OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
      //refresh the entrytable when a subcategory is selected
      TextView view1 = (TextView) view;
      selectedSubcategory = view1.getText().toString();

      String subCategory = "";
      if (!selectedSubcategory.equalsIgnoreCase("ALL Brands")) {

        if (selectedCategory.equalsIgnoreCase("ALL")) {
          subCategory = "where PRD.subcatg = '" + selectedSubcategory.replace("'", "''") + "'";
        } else {
          subCategory = " and PRD.subcatg = '" + selectedSubcategory.replace("'", "''") + "'";
        }
      }

      // The query runs only when the flag is already true; a callback that finds it false just
      // sets it.
      if (subcategoryReady) {
        new ProductQueryTask().execute(new String[]{subCategory});
      }
      subcategoryReady = true;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.returnorderentry);

    progressBar = findViewById(R.id.progressbar1);
    TextView headerText = findViewById(R.id.pageTitle);
    headerText.setText("Return Order Entry");

    categorySpinner = findViewById(R.id.returns_subcatgspinner);
    subcategorySpinner = findViewById(R.id.returns_catgspinner);

    productDescText = (TextView) findViewById(R.id.returns_prddesctextView);
    productMrpText = (TextView) findViewById(R.id.returns_prdmrptextView);

    entryTable = (TableLayout) findViewById(R.id.returns_entrymain_table);

    /*Start - setup autocomplete search box along with its adapter*/
    productSearch = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(productSearch.getWindowToken(), 0);

    //add the button click handler
    Button addToCartButton = (Button) findViewById(R.id.returns_add_btn);
    addToCartButton.setOnClickListener(addButtonListener);

    dbHelper = SfaDatabaseHelper.getInstance(this);

    //get the retailer id
    StoreInfo storeInfo = getIntent().getParcelableExtra("STORE_INFO");
    // STORE_INFO must be present: the store code becomes the retailer id for every query, and the
    // retailer's urccode is sent to the repository.
    retailerId = storeInfo.getStoreCode();
    storeCode = storeInfo.getOpeningHours();

    // Both selections start empty, so the listeners and productQueryProvider can compare them
    // before any spinner callback has set them.
    selectedSubcategory = "";
    selectedCategory = "";

    //for spinner 
    categoryAdapter = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.spinnertextitem, categoryOptions);
    categoryAdapter.setDropDownViewResource(R.layout.spinnertextitem);

    categorySpinner.setAdapter(categoryAdapter);
    categorySpinner.setPrompt("Select Brand");
    categorySpinner.setSelection(0);
    // The spinner still delivers its initial selection during layout, and that runs the first
    // product query with category ALL.
    categorySpinner.setOnItemSelectedListener(categorySelectedListener);

    //2nd spinner
    subcategoryAdapter = new SimpleCursorAdapter(this, R.layout.spinnertextitem, null,
        new String[]{"subcatg"},
        new int[]{R.id.spinnertextitem},
        SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    subcategoryAdapter.setDropDownViewResource(R.layout.spinnertextitem);
    subcategorySpinner.setAdapter(subcategoryAdapter);
    subcategorySpinner.setPrompt("Select Subcategory");

    // Loader 31 fills the subcategory spinner; with a null bundle no selection args are set.
    getSupportLoaderManager().initLoader(31, null, this);

    subcategorySpinner.setOnItemSelectedListener(subcategorySelectedListener);

    productSearchAdapter = new SimpleCursorAdapter(this, R.layout.spinnertextitem, null,
        new String[]{"prdname"},
        new int[]{R.id.spinnertextitem},
        SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    // Suggestions are produced by productQueryProvider, and a picked suggestion is handled by
    // productClickListener.
    productSearchAdapter.setCursorToStringConverter(cursorToStringConverter);
    productSearchAdapter.setFilterQueryProvider(productQueryProvider);
    productSearch.setAdapter(productSearchAdapter);
    productSearch.setOnItemClickListener(productClickListener);
    /*END - setup autocomplete search box along with its adapter*/

    //Get the map of previous entries
    returnEntries = new HashMap<String, ReturnOrderEntity>();
    // Earlier entries are keyed by getComments(), the same value the quantity watcher stores as
    // the product code, so rebuilt rows for those products show the saved quantity and toggle.
    List<ReturnOrderEntity> previous = getIntent().getParcelableArrayListExtra("RETURN_ENTRY_LIST");
    if (previous != null) {
      for (ReturnOrderEntity order : previous) {
        returnEntries.put(order.getComments(), order);
      }
    }

    returnNumber = getIntent().getStringExtra("RETURN_NUMBER");


    ReasonCodeStore reasonCodeStore = new ReasonCodeStore(this);
    // Loaded before any product query can finish, because onPostExecute runs only after onCreate
    // returns, so populateTable finds it set.
    reasonCodes = reasonCodeStore.getReasonCodes(9);
    
    //setup the keyboard view
    keyboardView = (SingleLineKeyBoardView) findViewById(R.id.returns_singleLineKeyBoardView1);
    // Keeps the system keyboard hidden when the screen opens; quantities are typed on the custom
    // keyboard.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  /**
   * Shows the progress bar and hides the table until onLoadFinished reverses this. Ids 31 and 35
   * both create a SubcategoryLoader; any other id returns null.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
    progressBar.setVisibility(View.VISIBLE);
    entryTable.setVisibility(View.INVISIBLE);

    CursorLoader cursorLoader = null;
    switch (id) {
      // both ids load the subcategories
      case 31:
      case 35:
        cursorLoader = new SubcategoryLoader(this);
        break;
    }

    // A SEL_ARGS array in the bundle becomes the loader's selection args.
    if (bundle != null && cursorLoader != null) {
      cursorLoader.setSelectionArgs(bundle.getStringArray("SEL_ARGS"));
    }
    return cursorLoader;
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // Drops the adapter's cursor so the spinner no longer reads a cursor the loader is releasing.
    subcategoryAdapter.swapCursor(null);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader,
                Cursor data) {

    // Only loader 31 feeds the spinner; selecting position 0 then fires
    // subcategorySelectedListener, which the subcategoryReady flag may skip.
    if (loader.getId() == 31) {
      subcategoryAdapter.swapCursor(data);
      subcategorySpinner.setSelection(0);
    }

    // The progress bar and table are restored whatever the loader id.
    progressBar.setVisibility(View.INVISIBLE);
    entryTable.setVisibility(View.VISIBLE);
  }

  /*Start - method to populate the entry table */
  private void populateTable(List<StoreItem> products) {
    // A null list leaves the current rows in place.
    if (products == null) return;

    // Every row is rebuilt; quantities and saleable flags come back from returnEntries, not from
    // the old views.
    entryTable.removeAllViews();
    productDescText.setText("");
    productMrpText.setText("");

    int counter = 0;
    for (StoreItem item : products) {
      final String code = item.getCode();
      final String title = item.getTitle();
      final String sku = item.getSku();

      final String unit = item.getUnit();
      Log.e("", "short name " + sku);

      TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_returnorder, null);
      row.setBackgroundResource(R.drawable.separator);

      TextView name = (TextView) row.findViewById(R.id.labelProduct);
      name.setText(sku);

      //check if that entry is available in the map
      ReturnOrderEntity order = returnEntries.get(code);
      // Products with no entry start with an empty quantity and the toggle off.
      String qty = order == null ? "" : order.getReasonText();
      boolean saleable = order == null ? false : order.isApproved();

      EditText quantity = ((EditText) row.findViewById(R.id.orderQty));
      quantity.setText(qty);
      //set the tags - need them later for the keyboardView thing
      quantity.setTag(title);
      quantity.setTag(R.id.returns_prdmrptextView, unit);
      quantity.setOnFocusChangeListener(focusListener);
      quantity.setOnClickListener(clickListener);
      quantity.setOnTouchListener(touchListener);
      quantity.addTextChangedListener(new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
          String input = editable.toString();

          /*Logic below: cases when we need to add an entry to map
           * - entry originally not present in the map and now we have a valid value
           * cases when we need to remove an entry from map
           * - entry originally present in the map and now we have a value = 0 or an empty value
           * any other use case *AND* the entry present in the map, update the value */
          if (input.equals("0") || input.equalsIgnoreCase("")) {
            if (returnEntries.containsKey(code)) returnEntries.remove(code);

          } else {
            ReturnOrderEntity order;
            // An existing entry is updated in place, so its saleable flag and reason fields are
            // kept.
            if (returnEntries.containsKey(code)) {
              order = returnEntries.get(code);
            } else {
              order = new ReturnOrderEntity();
            }
            order.setComments(code);
            order.setRefundStatus(title);
            order.setCarrier(unit);

            //also calculate the value of the product
            double num = Integer.parseInt("0" + input);
            double factor = Double.parseDouble(unit);
            double value = num * factor;

            order.setRefundCode("" + value);
            order.setReasonText(input);
            returnEntries.put(code, order);
          }
        }

      });
      row.setTag(code);

      //saleable toggle button
      ToggleButton saleableToggle = (ToggleButton) row.findViewById(R.id.buttonSaleable);
      saleableToggle.setTag(counter);
      saleableToggle.setChecked(saleable);
      // Toggling only changes a product that already has a quantity entry; a toggle on a row
      // without one is not recorded and is gone when the table is rebuilt.
      saleableToggle.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
          if (returnEntries.containsKey(code)) {
            ReturnOrderEntity order = returnEntries.get(code);
            order.setApproved(b);
            returnEntries.put(code, order);
          }
        }
      });

      //the nth reason code spinner 
      Spinner spinner = (Spinner) row.findViewById(R.id.spinnerReasonCodes);
      // Each row gets its own ReasonCodeAdapter over the shared reasonCodes array.
      spinner.setAdapter(new ReasonCodeAdapter(this, 0, reasonCodes));
      spinner.setTag(counter);
      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
          //if item selected for that row, save 
          if (i != 0 && returnEntries.containsKey(code)) {
            ReturnOrderEntity order = returnEntries.get(code);
            int index = Integer.parseInt(view.getTag().toString());
            order.setQuantity(index);
            order.setItemCount(i);
            returnEntries.put(code, order);
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
      });

      // Numbers rows from 0 in list order; this is the tag on each row's toggle and spinner.
      counter++;
      entryTable.addView(row);
    }
  }

  /**
   * The pattern '#.##' prints at most two fraction digits with no trailing zeros, for example
   * 12.50 as 12.5 and 3.456 as 3.46.
   */
  private DecimalFormat formatter = new DecimalFormat("#.##");
  /*End - method to populate the entry table */

  /*Start -query handlers for the multiautocompletetv view */
  private SimpleCursorAdapter.CursorToStringConverter cursorToStringConverter = new SimpleCursorAdapter.CursorToStringConverter() {
    @Override
    public CharSequence convertToString(Cursor cursor) {
      return cursor.getString(cursor.getColumnIndexOrThrow("prdname"));

    }
  };

  /**
   * Builds the suggestion query from the current category and subcategory plus the typed text. It
   * runs on the filter's worker thread and reads selectedCategory and selectedSubcategory as they
   * stand at that moment.
   */
  private FilterQueryProvider productQueryProvider = new FilterQueryProvider() {
    @Override
    public Cursor runQuery(CharSequence constraint) {
      SQLiteDatabase db = dbHelper.getReadableDatabase();

      String subCategory = "";
      if (selectedCategory.equalsIgnoreCase("ALL") && !selectedSubcategory.equalsIgnoreCase("All Brands")) {
        subCategory = "where PRD.subcatg = '" + selectedSubcategory.replace("'", "''") + "'";
      } else if (!selectedSubcategory.equalsIgnoreCase("All Brands") && !selectedSubcategory.equalsIgnoreCase("All Brands")) {
        subCategory = " and PRD.subcatg = '" + selectedSubcategory.replace("'", "''") + "'";
      }

      // FAV block
      String where = "";
      // FAV requires a positive l3mavgsalqty and appends the subcategory fragment after it; ALL
      // uses the fragment alone.
      if ("FAV".equals(selectedCategory)) {
        //for favourites
        where = " where OP.l3mavgsalqty > 0 ";
        where += subCategory;
      } else if ("ALL".equals(selectedCategory)) {
        where += subCategory;
      }

      // The inner select groups products by prdid so each product appears once. Both joins are
      // left outer, so products without dashboard or scheme rows still appear, with dashboard
      // quantities coalesced to 0 and scheme columns possibly null.
      String whereClause = "Select PRD.prdid as _id, PRD.prdname, PRD.sellingpricewthtax, "
          + "coalesce(OP.MTDSalesQty,0), coalesce(OP.l3mavgsalqty,0), PRD.mrp, PRD.prdcode, "
          + "SDP.SchDsc, PRD.DistStock, SDP.Narration, PRD.prdshrtname, "
          + "PRD.subcatg, PRD.frqBilledPrd, PRD.focusBrand, PRD.sellingPrice, "
          + "PRD.subcatgcode, PRD.prdbatid,"
          + "PRD.defaultuomid, PRD.uomgroupid, PRD.uomdescription, PRD.conversionfactor "
          + " from  (select prdid, prdname, sellingpricewthtax, mrp, prdcode, DistStock, prdshrtname, subcatg, "
          + "frqBilledPrd, focusBrand, sellingPrice, subcatgcode, prdbatid, "
          + "defaultuomid, uomgroupid, uomdescription, conversionfactor from products group by prdid ) as PRD "
          + "LEFT Outer JOIN "
          + " OrderProductDashBoard OP ON PRD.prdid = OP.prdid and OP.rtrid = ? "
          + " LEFT Outer Join( "
          + " Select narration, prdcode, sc.CmpschCode as CmpschCode, sc.SchDsc as SchDSc from scheme sc, schemedetails SD, retailers rt "
          + " where sc.channelcode = rt.ctgcode and sc.subtype = rt.valueclassname and rt.rtrclassid = sc.rtrclassid "
          + "and sc.CmpschCode = SD.CmpschCode and rt.rtrid = ?) as SDP on PRD.prdcode = SDP.prdcode ";
      whereClause += where;

      String[] selectionArgs = null;
      if (constraint != null) {
        //do search clause
        whereClause += (where.trim().isEmpty() ? " where" : " and") + " PRD.prdname LIKE ?";
        // Arguments follow placeholder order: the dashboard rtrid, then the scheme rtrid, then the
        // search term wrapped in '%', so ' soap ' becomes '%soap%'.
        selectionArgs = new String[3];
        selectionArgs[0] = retailerId;
        selectionArgs[1] = retailerId;
        selectionArgs[2] = "%" + constraint.toString().trim() + "%";
      }

      Cursor cursor = db.rawQuery(whereClause, selectionArgs);
      return cursor;
    }
  };

  /**
   * Runs the repository query in the background and hands the resulting list to populateTable on
   * the UI thread.
   */
  private class ProductQueryTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {

      // The cast holds because execute receives the String[] itself as its varargs array; args[0]
      // is the fragment built by the caller.
      String[] args = (String[]) params;


      ProductRepository productRepository = new ProductRepository(ReturnsOrderEntry.this);
      String subCategory = "";

      // FAV block
      if ("FAV".equals(selectedCategory)) {
        //for favourites
        subCategory = " where OP.l3mavgsalqty > 0 ";
        subCategory += args[0];
      } else if ("ALL".equals(selectedCategory)) {
        subCategory = " ";
        subCategory += args[0];
      }

      // storeCode and retailerId were both set in onCreate from STORE_INFO.
      List<StoreItem> orderedList = productRepository.loadOrderProductsFiltered(storeCode, retailerId, subCategory);
      return orderedList;
    }

    @Override
    protected void onPostExecute(Object o) {
      //populate the table
      List<StoreItem> list = (List<StoreItem>) o;
      if (list != null) {
        populateTable(list);
      }
    }
  }

  /**
   * Narrows the table to the chosen suggestion by its name (LIKE with no wildcards added), then
   * clears the search box and hides the system keyboard. Under ALL the name condition opens the
   * where clause and is joined to the subcategory condition when one is chosen. Otherwise it
   * starts with ' and' to follow the FAV condition the task adds, and the subcategory is not
   * included.
   */
  private OnItemClickListener productClickListener = new OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      TextView view1 = (TextView) view;
      String name = view1.getText().toString();

      String subCategory = "";
      if (selectedCategory.equalsIgnoreCase("ALL") && selectedSubcategory.equalsIgnoreCase("ALL Brands")) {
        subCategory = " where PRD.prdname like '" + name.replace("'", "''") + "'";
      } else if (selectedCategory.equalsIgnoreCase("ALL") && !selectedSubcategory.equalsIgnoreCase("ALL Brands")) {
        subCategory = "where PRD.subcatg = '" + selectedSubcategory.replace("'", "''") + "' and PRD.prdname like '" + name.replace("'", "''") + "'";
      } else {
        subCategory = " and PRD.prdname like '" + name.replace("'", "''") + "'";
      }

      new ProductQueryTask().execute(new String[]{subCategory});

      productSearch.setText("");
      InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(productSearch.getWindowToken(), 0);
    }
  };
  /*End -Write Query handlers for the multiautocompletetv view */

  @Override
  public void onCount(int count) {
    // Only a reported count of exactly 10 hides the custom keyboard; other counts leave it as it
    // is.
    if (count == 10) { // hide the keyboard
      keyboardView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onBackPressed() {
    // Asks before leaving when entries exist, since finishing drops the unsent returnEntries map;
    // 'No' only closes the dialog, and an empty map falls back to the default back behaviour.
    if (returnEntries.size() > 0) {
      AlertDialog alertDialog = new AlertDialog.Builder(ReturnsOrderEntry.this).setMessage("There are unsaved Orders, Cancel the orders ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          finish();
        }
      }).setNegativeButton("No", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

        }
      }).create();
      alertDialog.show();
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
    // Reset on every resume, so the next subcategory callback after returning does not rerun the
    // query.
    subcategoryReady = false;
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
