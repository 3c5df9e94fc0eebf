/*
 * Draws a sub-category breakdown for one store and category as a pie chart and a horizontal bar
 * chart. onCreate takes the store info and category code from the launching intent and starts
 * SubCategoryLoadTask, which loads rows from DashboardStore in the background. On the UI thread
 * the result becomes pie slices of each row's L3MAvgSalVal, plus two bar series comparing
 * L3MAvgSalVal with MTDSalesVal. Both charts show at most six slots: the first five rows each get
 * one, and any further rows are summed into a sixth, labelled Others.
 */
package com.wipro.store.reports;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.wipro.store.R;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.dao.DashboardStore;

import java.util.ArrayList;

import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class SubCategoryLevelReportChart extends Activity {
	
	/**
	 * Six colours, one per possible pie slot, so slot index i from 0 to 5 always has an entry; the
	 * bar series take entries 3 and 4.
	 */
	private static int[] COLORS = new int[] { -5088502, -5004155,
		-13607246, -6644329, -7404540, -10914485 };
	
	/**
	 * Package-private so SubCategoryClickListener can ask it for the touched point; it stays null
	 * until the first load finishes.
	 */
	org.achartengine.GraphicalView chartView;
	private org.achartengine.GraphicalView barChartView;
	private org.achartengine.model.CategorySeries series = new org.achartengine.model.CategorySeries(
			"");
	private org.achartengine.renderer.DefaultRenderer renderer = new org.achartengine.renderer.DefaultRenderer();
	ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
	private StoreInfo storeInfo;
	
	private XYMultipleSeriesRenderer barRenderer;
	/**
	 * Number of slots drawn, which is the row count capped at 6. It is set in onPostExecute and
	 * must be set before buildDataset or maxValue run.
	 */
	private int itemCount;
	
	/**
	 * Builds the bar data: series 0 from L3MAvgSalVal and series 1 from MTDSalesVal, each with
	 * itemCount values in row order. With 8 rows, slot 5 holds rows 5, 6 and 7 added together.
	 */
	protected org.achartengine.model.XYMultipleSeriesDataset buildDataset() {
		org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		
		org.achartengine.model.CategorySeries series;

		
		for (int i = 0; i < 2; i++) {
			if(i==0){
			series = new org.achartengine.model.CategorySeries(
					"L3M Avg ");
			}else{
				series = new org.achartengine.model.CategorySeries("MTD");
			}
			for (int k = 0; k < itemCount; k++) {
				if(i==0){
					// For the sixth slot the loop sums the values of all rows from index 5 on.
					if(k>=5){
						int avg=0;
						for (int j = 5; j < rows.size(); j++) {
							avg+=rows.get(j).getAsInteger("L3MAvgSalVal");
						}
						series.add(avg);
						
					}else{
						series.add((rows.get(k).getAsInteger("L3MAvgSalVal")));
					}
				}else{
					if(k>=5){
						int avg=0;
						for (int j = 5; j < rows.size(); j++) {
							avg+=rows.get(j).getAsInteger("MTDSalesVal");
						}
						series.add(avg);
						
					}else{
						series.add((rows.get(k).getAsInteger("MTDSalesVal")));
					}
				}
			}
			dataset.addSeries(series.toXYSeries());
			
		}
		return dataset;
	}
	
/**
 * Returns the largest of the first itemCount entries, or 0 for an empty array. Both callers pass
 * arrays of exactly itemCount length, which keeps the loop within bounds.
 */
private int maxValue(int values[])
{
	int n=values.length;
	int max;
	if(n>0)
	{
		max=values[0];
		for(int i=1;i<itemCount;i++)
		{
			if(max<values[i])
			{
				max=values[i];
			}
		}
	}
	else
	{
		max=0;
	}
	return max;
}

	/**
	 * The two series renderers are added in the same order as the two series from buildDataset, so
	 * colour 3 marks the L3M Avg series and colour 4 the MTD series.
	 */
	protected XYMultipleSeriesRenderer buildRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		
		renderer.setAxisTitleTextSize(16.0F);
		
		renderer.setChartTitleTextSize(20.0F);
		renderer.setLabelsTextSize(10.0F);
		renderer.setLegendTextSize(15.0F);
		renderer.setMargins(new int[] { 25, 45, 15, 0 });
		
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(Integer.valueOf(COLORS[3]).intValue());
		renderer.addSeriesRenderer(r);
		r = new SimpleSeriesRenderer();
		r.setColor(Integer.valueOf(COLORS[4]).intValue());
		renderer.addSeriesRenderer(r);
		
		renderer.setBarSpacing(0.7);
		
		return renderer;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String userCode = prefs.getString("UserCode","");
		
		// The STORE_INFO and category extras are the ones CategoryClickListener puts on its
		// intent.
		storeInfo = getIntent().getParcelableExtra("STORE_INFO");
		String shopCode =storeInfo.getStoreCode();
		String categoryCode=getIntent().getStringExtra("category");
		setContentView(R.layout.xy_chart);
		// The three values travel as one row of a String[][] and reach getSubCategorySales in the
		// order user code, store code, category code.
		new SubCategoryLoadTask().execute(new String[][] { { userCode ,shopCode,categoryCode } });
	}
	
	protected class SubCategoryLoadTask extends AsyncTask{

		@Override
		protected Object doInBackground(Object... params) {
			String[][] args=(String[][])params;
			DashboardStore dashboardStore=new DashboardStore(SubCategoryLevelReportChart.this);
			return dashboardStore.getSubCategorySales(new String[]{args[0][0],args[0][1],args[0][2]});
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// The field is replaced, so buildDataset, called later in this method, reads the fresh
			// rows.
			rows = (ArrayList<ContentValues>)result;
			int total=0;
			int others=0;
			int data[]=null;
			
		    renderer.setChartTitle("Sub-Category BreakUp");
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setChartTitleTextSize(20.0F);
			renderer.setLabelsTextSize(10.0F);
			renderer.setLabelsColor(Color.BLACK);
			renderer.setLegendTextSize(15.0F);
			renderer.setMargins(new int[] { 20, 30, 15, 0 });
			renderer.setZoomButtonsVisible(true);
			renderer.setStartAngle(90.0F);
			if(rows.size()<=6){
				itemCount=rows.size();
			}else{
				itemCount=6;
			}
            
            // The total covers every row, not only the first six, so each percentage is a share of
            // the whole category.
            for(int i=0;i<rows.size();i++){
               total=total+rows.get(i).getAsInteger("L3MAvgSalVal");
            }
            // A zero total is bumped to 1 to avoid dividing by zero; if all values are 0, each
            // label then shows 0 %.
            if(total==0){
            	total=1;
            }
            for(int i=0;i<itemCount;i++){
            	
            	// The sixth slice is labelled "Others" with the sum of the rows from index 5
            	// on. With a total of 400 and a value of 50, the label shows 12 %, since integer
            	// division truncates 12.5.
            	if(i==5){
            		others=0;
            		for(int k=i;k<rows.size();k++){
                        others+=rows.get(k).getAsInteger("L3MAvgSalVal");;
            		}
            		series.add(new StringBuilder().append("Others ").append(others).append(" ").append((others*100)/total).append(" %").toString(), others);
            	}
            	else{
            		int values= rows.get(i).getAsInteger("L3MAvgSalVal");;
            		series.add(new StringBuilder().append(rows.get(i).get("category")).append(" (").append(values).append(") ")
            				.append((values*100)/total).append(" %").toString(),values);
            	}
            	// Each slice gets its own renderer coloured COLORS[i], added in slice order to
            	// match the series.
            	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            	r.setColor(Integer.valueOf(COLORS[i]).intValue());
            	renderer.addSeriesRenderer(r);
            	if (chartView != null) {
            		chartView.repaint();
            	}
             
            }
           
			data=new int[itemCount];
			for(int i=0;i<itemCount;i++){
				// From index 5 on, the sixth slot holds the sum of the remaining rows.
				if(i<5){
					data[i]=rows.get(i).getAsInteger("L3MAvgSalVal");;
				}else{
					int avg=0;
					for (int j = 5; j < rows.size(); j++) {
						avg+=rows.get(j).getAsInteger("L3MAvgSalVal");;
					}
					data[i]=avg;
				}
			}
			// data and data2 mirror the two bar series and are used here only to find the y-axis
			// maximum.
			int data2[]=new int[itemCount];
			for(int i=0;i<itemCount;i++){
				if(i<5){
					data2[i]=rows.get(i).getAsInteger("MTDSalesVal");;
				}else{
					int avg=0;
					for (int j = 5; j < rows.size(); j++) {
						avg+=rows.get(j).getAsInteger("MTDSalesVal");;
					}
					data2[i]=avg;
				}
			}
			
				
				barRenderer = buildRenderer();
			    
				barRenderer.setOrientation(org.achartengine.renderer.XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
				barRenderer.setBackgroundColor(Color.WHITE);  
				barRenderer.setChartTitle("MTD Performance");
				barRenderer.setXTitle("Sub-Category");
				barRenderer.setYTitle("Order Value");
				// The x range 0.5 to 7 leaves room for bars at positions 1 to 6.
				barRenderer.setXAxisMin(0.5);
				barRenderer.setXAxisMax(7.0);
				barRenderer.setYAxisMin(0.0);
				barRenderer.setZoomButtonsVisible(true);
				// The y-axis ends a tenth above the higher of the two maxima, using integer
				// division: a maximum of 500 gives 550, while 9 gives 9.
				int maxLength=(maxValue(data)>maxValue(data2))?maxValue(data):maxValue(data2);
				barRenderer.setYAxisMax((double) (maxLength+(maxLength/10)));
				
				barRenderer.setMarginsColor(Color.BLUE);
				barRenderer.setApplyBackgroundColor(true);
				barRenderer.setShowGrid(true);
				
				barRenderer.setXLabels(1);
				barRenderer.setYLabels(6);
				
				// Slot i is labelled at x position i+1 with its row's category. When six slots are
				// drawn, Others is written at position 6 after each row label, so it is the last
				// label placed there.
				for(int i=0;i<itemCount;i++){
				  barRenderer.addXTextLabel(i+1,new StringBuilder().
						                     append(rows.get(i).get("category")).toString());	
				  if(itemCount==6)
					  barRenderer.addXTextLabel(itemCount, "Others");
					 
			   }
			   int length2 = barRenderer.getSeriesRendererCount();
			   for (int i = 0; i < length2; i++) {
				SimpleSeriesRenderer r = barRenderer.getSeriesRendererAt(i);
				r.setDisplayChartValues(true);
			   }
			
			// The pie view is created once and wired to the click listener; later loads only
			// repaint it.
			if (chartView == null) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.chart1);
				chartView = org.achartengine.ChartFactory.getPieChartView(SubCategoryLevelReportChart.this, series, renderer);
				renderer.setClickEnabled(true);
				renderer.setSelectableBuffer(10);
				chartView.setOnClickListener(new SubCategoryClickListener(
						SubCategoryLevelReportChart.this));
				layout.addView(chartView, new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
			} else {
				chartView.repaint();
			}
			
			if(barChartView==null){
				LinearLayout layout=(LinearLayout) findViewById(R.id.chart2);
				// buildDataset reads rows and itemCount, so it must run after both are set above.
				barChartView=org.achartengine.ChartFactory.getBarChartView(SubCategoryLevelReportChart.this, buildDataset(), barRenderer, org.achartengine.chart.BarChart.Type.DEFAULT);
				layout.addView(barChartView,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			}else{
				barChartView.repaint();
			}
		}
	}
	
	
	
	@Override
	protected void onResume() {
		
		
		super.onResume();
		
	}
}
