/*
 * Turns a tap on the chart view of a CategoryLevelReportChart into feedback and drill-down. It
 * asks the view which series point lies under the touch and shows a toast either way. For point
 * indexes 0 to 4 it also starts SubCategoryLevelReportChart, passing the incoming store info
 * parcel and that row's category code.
 */
package com.wipro.store.reports;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import org.achartengine.model.SeriesSelection;

class CategoryClickListener implements View.OnClickListener {
	
	
final CategoryLevelReportChart chart;
	
	CategoryClickListener(CategoryLevelReportChart c){
		chart=c;
	}
	
	@Override
	public void onClick(View v) {

		 // handle the click event on the chart
		 SeriesSelection seriesSelection = chart.chartView.getCurrentSeriesAndPoint();
		if (seriesSelection == null) {
		  
		  Toast.makeText(chart,"No chart element was clicked",Toast.LENGTH_SHORT).show();
		  
		} else {
		  // display information of the clicked point
		  Toast.makeText(
		      chart,
		      "Chart element data point index " +  seriesSelection.getPointIndex()
		          + " was clicked"
		          + " point value="
					+ seriesSelection.getValue(), Toast.LENGTH_SHORT).show();
			
		  int value=seriesSelection.getPointIndex();
		if(value<5)
		{
			Intent intent = new Intent();
		    intent.setClass(chart,SubCategoryLevelReportChart.class);
		    intent.putExtra("STORE_INFO", (Parcelable) chart.getIntent().getParcelableExtra("STORE_INFO"));
		  	// The point index doubles as the index into chart.categoryRows, so the chart's points
		  	// must be added in the same order as those rows.
		  	ContentValues contentValues=chart.categoryRows.get(value);
		  	String cat=contentValues.getAsString("catgCode");
		  	intent.putExtra("category",cat);
		  	chart.startActivity(intent);
		}
		 
		}

		
		 
		
	}
}
