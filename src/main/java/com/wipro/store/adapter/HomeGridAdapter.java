/*
 * Feeds a grid of menu cells, each an icon above a white title, built from three parallel arrays:
 * icons, titles and target classes. Each constructor picks these arrays, either by the type of the
 * hosting context or from its arguments, and getView reads the same position from all three.
 * getCount takes its size from the icon array alone, so the title and target arrays must be at
 * least as long. Each cell gets a background chosen by its position and carries its target Class,
 * or null, as its tag.
 */
package com.wipro.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wipro.store.BulletinBoard;
import com.wipro.store.DashBoardHome;
import com.wipro.store.DynamicTabsHome;
import com.wipro.store.HomePage;
import com.wipro.store.NewStoreEntry;
import com.wipro.store.OutletPage;
import com.wipro.store.PaymentStatus;
import com.wipro.store.R;
import com.wipro.store.RetailerHomePage;
import com.wipro.store.SurveyHome;
import com.wipro.store.SyncChoices;
import com.wipro.store.docs.AndroidTabLayoutActivity;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.jacksonEntities.ProductStock;
import com.wipro.store.sequencing.RetailerSequencing;

public class HomeGridAdapter extends BaseAdapter {
	/**
	 * Held as Object and cast back to LayoutInflater in getView.
	 */
	private Object inflater;
	private String[] homeTitles ={"Beats"," Sync", "New Store","Metrics","Beat Sequence","Refresh Stock","Bulletin Board","Payment Status", "Multimedia","Survey Links","Dynamic Tabs",""};
	/**
	 * Six nulls, shared by the four-cell order and day-start grids, so their cells carry null
	 * tags.
	 */
	private Class[] noTargets = new Class[]{null, null, null, null, null, null};
	private Class[] dashboardTargets = new Class[]{null,null,null,null,null,null,null,null,null,null};

	
	/**
	 * Aligned index by index with homeTitles and homeIcons; the twelfth entry is null to match the
	 * blank title and icon.
	 */
	private Class[] homeTargets = new Class[]{OutletPage.class,SyncChoices.class, NewStoreEntry.class,DashBoardHome.class,RetailerSequencing.class,ProductStock.class,BulletinBoard.class,PaymentStatus.class,AndroidTabLayoutActivity.class,SurveyHome.class,DynamicTabsHome.class,null};

	private Integer[] homeIcons = {R.drawable.beat,R.drawable.sync, R.drawable.new_store,R.drawable.metrics,R.drawable.retailer_sequence,R.drawable.merchandising,R.drawable.bulletin_board,R.drawable.collections,R.drawable.multimedia,R.drawable.pie_chart,R.drawable.multimedia,R.drawable.blank};
	private Integer[] dashboardIcons = {R.drawable.dashboard,R.drawable.day_summary,R.drawable.pie_chart,R.drawable.star,R.drawable.bar,R.drawable.balance_payment,R.drawable.bar,R.drawable.bar,R.drawable.bar,R.drawable.balance_payment};
	private Integer[] reportIcons = {R.drawable.reports, R.drawable.order_entry, R.drawable.collections, R.drawable.retailerlocation};
	/**
	 * The three current arrays are set only by the constructors and read together by position in
	 * getView.
	 */
	private Integer[] currentIcons;


	
	private String[] dashboardTitles ={"Performance Dashboard", "Day Summary","Graph Reports","Top Retailers","Under-performing Retailers","Credit Balance","QTD Brand Wise Performance","Salesman Target-Achievement","Sales Loss","Sales Rep Incentive"};


	//Day start and day End Grids
	private Integer[] dayStartIcons = {R.drawable.day_start, R.drawable.upload,R.drawable.multimedia,R.drawable.blank};

	private String[] dayStartTitles =new String[]{"Day Start","Upload", "Multimedia",""};

	//Simplified Order Grid
	private Integer[] orderIcons = {R.drawable.order_entry,R.drawable.collections,R.drawable.new_store,R.drawable.sales_return};
	private String[] orderTitles =new String[]{"Orders", "Collections","New Retailer","Returns"};

	private Integer[] retailerIcons = {R.drawable.reports, R.drawable.order_entry, R.drawable.order_entry, R.drawable.collections, R.drawable.retailerlocation, R.drawable.sales_return, R.drawable.dashboard, R.drawable.bulletin_board, R.drawable.collections, R.drawable.reports};
	private Integer[] reportIcons2 = {R.drawable.reports, R.drawable.order_entry,R.drawable.collections,R.drawable.retailerlocation,R.drawable.sales_return,R.drawable.bulletin_board,R.drawable.bulletin_board,R.drawable.bulletin_board, R.drawable.collections, R.drawable.reports};
	private Integer[] reportDrawables = {R.drawable.order_entry, R.drawable.order_entry};
	private Integer[] reportDrawables2 = {R.drawable.order_entry, R.drawable.order_entry};

	private String[] reportTitleString = {"Daily Sales","Periodic Sales"};

	private String[] reportTitles = new String[]{"Reports", "Order Entry", "Collections", "Location Capture", "Sales Return", "Survey", "Merchandising Info", "Merchandising Image", "Payment Status", "LSP"};
	private String[] retailerTitles = new String[]{"Reports", "Order Entry", "Stock Capture", "Collections", "Location Capture", "Sales Return", "Fill Rate Report", "Survey", "Payment Status", "LSP"};

	private Class[] reportTargetClass = new Class[]{null, null, null, null, null, null, null, null, null, null};
	private Class[] retailerTargets = new Class[]{null, null, null, null, null, null, null, null, null, null};
	private Class[] reportTargetClass2 = new Class[]{null, null};

	private Class[] currentTargets;
	private String[] currentTitles;

	/**
	 * The context must be a HomePage or a RetailerHomePage; for any other context the current
	 * arrays stay null and getCount throws a NullPointerException.
	 */
	public HomeGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		if (context instanceof HomePage) {
			   currentTargets = homeTargets;
			   currentTitles = homeTitles;
			   currentIcons = homeIcons;
			  }
			  else if (context instanceof RetailerHomePage) {
				   if (AppPreferences.getUserRole(context.getApplicationContext()) == 8) {
					  currentIcons = retailerIcons;
					  currentTargets = retailerTargets;
					  currentTitles = retailerTitles;
				  }
				  else {
					  currentIcons = retailerIcons;
					  currentTargets = retailerTargets;
					  currentTitles = retailerTitles;
				  }
			  }
		
		
	  }
	
	 /**
	  * Also handles DashBoardHome. Under RetailerHomePage, isRetailer chooses between the ten
	  * retailer icons and the four report icons, while titles and targets always come from the
	  * retailer arrays.
	  */
	 public HomeGridAdapter(Context context, boolean isRetailer) {
		inflater = LayoutInflater.from(context);
		  if (context instanceof HomePage) {
			   currentTargets = homeTargets;
			   currentTitles = homeTitles;
			   currentIcons = homeIcons;
			  }
			  else if (context instanceof DashBoardHome){
				  currentTargets = dashboardTargets;
				  currentTitles = dashboardTitles;
				  currentIcons = dashboardIcons;
			  }
			  else if (context instanceof RetailerHomePage) {
				  if(isRetailer) {
					  if (AppPreferences.getUserRole(context.getApplicationContext()) == 8) {
						  currentIcons = retailerIcons;
					  } else {
						  currentIcons = retailerIcons;
					  }
				  } else {
					  // With the four report icons the grid shows four cells, so only the first
					  // four retailer titles appear: "Reports", "Order Entry", "Stock Capture" and
					  // "Collections". Each has a null target.
					  currentIcons = reportIcons;
				  }

				  if (AppPreferences.getUserRole(context.getApplicationContext()) == 8) {
					  currentTargets = retailerTargets;
					  currentTitles = retailerTitles;
				  }
				  else {
					  currentTargets = retailerTargets;
					  currentTitles = retailerTitles;
				  }
			  }
	  }
	
	  /**
	   * Always builds the four-cell order grid: Orders, Collections, New Retailer and Returns,
	   * each with a null target.
	   */
	  public HomeGridAdapter(Context context, String page){
			inflater = LayoutInflater.from(context);
	                currentIcons = orderIcons;
	                currentTargets = noTargets;
	                currentTitles = orderTitles;
		}
	  
	  /**
	   * Always builds the four-cell day-start grid; its last cell has the blank icon and an empty
	   * title.
	   */
	  public HomeGridAdapter(Context context, int i){
			inflater = LayoutInflater.from(context);
			        currentIcons = dayStartIcons;
			        currentTargets = noTargets;
			        currentTitles = dayStartTitles;
	  }
	  /**
	   * The caller's arrays are used as given; strings and targets must hold at least as many
	   * entries as newIcons, or getView fails with an index error.
	   */
	  public HomeGridAdapter(Context context, String[] strings, Integer[] newIcons, Class[] targets){
			inflater = LayoutInflater.from(context);
		currentIcons = newIcons;
		currentTargets = targets;
		currentTitles = strings;
	  	
	  }
	  /**
	   * The cell count comes from the icons; the titles and targets are not checked.
	   */
	  public int getCount() {
		  
	    return currentIcons.length;
	  }

	  /**
	   * Returns the icon's drawable resource id, not the title or the target.
	   */
	  public Object getItem(int position) {
	    return currentIcons[position];
	  }

	  public long getItemId(int position) {
	    return position;
	  }

	  public View getView(int position, View convertView, ViewGroup parent) {
	    // A fresh homeicon layout is inflated on every call. It replaces convertView only when
	    // convertView is null.
	    View v = ((LayoutInflater) inflater).inflate(R.layout.homeicon, null);
		 if (convertView == null) {
		      // Icon scaling and cell padding are set only on newly created cells.
		      ImageView picturesView = (ImageView)v.findViewById(R.id.iv);
		      picturesView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		      // Set padding for the cell
		      v.setPadding(20,4,20,1);
		      convertView = v;
		    }
		    ImageView picture = (ImageView)convertView.findViewById(R.id.iv);
		    TextView name = (TextView)convertView.findViewById(R.id.tv);
		    // Even positions get grid_separator and odd ones get grid_separator_left. Positions 0
		    // and 1 use the top variants instead; for example, position 1 gets
		    // grid_separator_topleft, while position 3 gets grid_separator_left.
		    if(position % 2 == 0){
		       convertView.setBackgroundResource(R.drawable.grid_separator);
	           if(position == 0)
	        	   convertView.setBackgroundResource(R.drawable.grid_separator_top); 
	        }
			else{
				convertView.setBackgroundResource(R.drawable.grid_separator_left);
		        if(position == 1) 
		        	convertView.setBackgroundResource(R.drawable.grid_separator_topleft);
		      }
		    picture.setImageResource(currentIcons[position]);
		    
		    // Stores the target Class, or null, on the cell so it can be read back from the view.
		    convertView.setTag(currentTargets[position]);
		    name.setText(currentTitles[position]);
		    name.setTextColor(Color.WHITE);
	    return convertView;
	  }
	}
