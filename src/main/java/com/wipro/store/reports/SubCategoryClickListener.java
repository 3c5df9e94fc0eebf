/*
 * Gives feedback when the sub-category pie chart is tapped. It reads the series point under the
 * touch from the owning activity's chartView and shows a short toast with the point index and
 * value, or a message that nothing was hit. It opens no further screen.
 */
package com.wipro.store.reports;

import android.view.View;
import android.widget.Toast;

import org.achartengine.model.SeriesSelection;

class SubCategoryClickListener implements View.OnClickListener{
	final SubCategoryLevelReportChart chart;
	
	SubCategoryClickListener(SubCategoryLevelReportChart c){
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
		          +" point value="+ seriesSelection.getValue()
		          , Toast.LENGTH_SHORT).show();
		 
		}
	}

}
