/*
 * Displays a line chart of one fixed series of five points and reports touches on it. onCreate
 * sets up the renderer styling, the single green series and its points. onResume creates the chart
 * view the first time, attaches tap, long-press and pan handlers and adds it to the layout, while
 * later resumes only repaint. A tap shows a toast with the nearest point and the touched
 * coordinates, a long press returns whether a point was hit, and a pan prints the axis ranges.
 */
package com.wipro.store.reports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wipro.store.R;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

/**
 * Shows a sample XY chart with a single series.
 */
public class XYChartBuilder extends Activity {

  /** The main dataset that includes all the series that go into a chart. */
  private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
  /** The main renderer that includes all the renderers customizing a chart. */
  private org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
  /** The most recently added series. */
  private XYSeries series;
  /**
   * Null until the first onResume; being non-null afterwards is what keeps later resumes from
   * adding a second view.
   */
  private org.achartengine.GraphicalView chartView;

  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xy_chart);
	renderer.setApplyBackgroundColor(true);
	renderer.setBackgroundColor(Color.argb(100, 50, 50, 50));
	renderer.setAxisTitleTextSize(16.0F);
	renderer.setChartTitleTextSize(20.0F);
	renderer.setLabelsTextSize(15.0F);
	renderer.setLegendTextSize(15.0F);
	renderer.setMargins(new int[] { 20, 30, 15, 0 });
	renderer.setZoomButtonsVisible(true);
	renderer.setPointSize(10.0F);
  	// The dataset is still empty here, so the series is titled Series 1.
  	String title = "Series " + (dataset.getSeriesCount() + 1);
	XYSeries series = new XYSeries(title);
	dataset.addSeries(series);
	
	int color = Color.GREEN;
	org.achartengine.renderer.XYSeriesRenderer seriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
	seriesRenderer.setColor(color);
	seriesRenderer.setLineWidth(3.0F);
	renderer.addSeriesRenderer(seriesRenderer);
	// This later call replaces the translucent grey background set above, so the chart is drawn on
	// white.
	renderer.setBackgroundColor(Color.WHITE); 
	renderer.setAxesColor(Color.GREEN);
	renderer.setAxesColor(Color.GREEN);
	seriesRenderer.setFillPoints(true);
	// The field and the local refer to the same series, so the points added below land in the
	// dataset.
	this.series=series;
	
	  
		// Five points with x from 3 to 10 and y from 2 to 9; no axis limits are set on the
		// renderer here.
		series.add(3.0, 4.0);
		    series.add(4.0, 7.0);
		    series.add(6.0, 2.0);
		    series.add(7.0, 9.0);
		    series.add(10.0, 7.0);
		    
    if (chartView != null) {
      chartView.repaint();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
		    
    if (chartView == null) {
      LinearLayout layout = (LinearLayout) findViewById(R.id.chart1);
      chartView = org.achartengine.ChartFactory.getLineChartView(this, dataset, renderer);
      //enable the chart click events
      renderer.setClickEnabled(true);
      // A selectable buffer of 100 lets a touch that far from a point still select it, so nearby
      // taps register.
      renderer.setSelectableBuffer(100);
      chartView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // handle the click event on the chart
          SeriesSelection seriesSelection = chartView.getCurrentSeriesAndPoint();
          // Converts the last touch into chart coordinates for the first scale, shown next to the
          // nearest point's values.
          double[] xy = chartView.toRealPoint(0);
          if (seriesSelection == null) {
            Toast.makeText(XYChartBuilder.this, 
                "No chart element was clicked", Toast.LENGTH_SHORT)
                .show();
          } else {
            // display information of the clicked point
            Toast.makeText(
                XYChartBuilder.this,
                "Chart element in series index " + seriesSelection.getSeriesIndex() + " data point index "
                    + seriesSelection.getPointIndex() + " was clicked"
                    + " closest point value X=" + seriesSelection.getXValue() + ", Y="
                    + seriesSelection.getValue() + " clicked point value X=" + (float) xy[0] + ", Y="
                    + (float) xy[1], Toast.LENGTH_SHORT).show();
          }
        }
      });
      chartView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        @SuppressLint("ShowToast")
		public boolean onLongClick(View v) {
          SeriesSelection seriesSelection = chartView.getCurrentSeriesAndPoint();
          if (seriesSelection == null) {
            Toast.makeText(XYChartBuilder.this, 
                "No chart element was long pressed", Toast.LENGTH_SHORT);
            return false; // no chart element was long pressed, so let something
                          // else handle the event
          } else {
            Toast.makeText(
                XYChartBuilder.this,
                "Chart element in series index " + seriesSelection.getSeriesIndex()
                    + " data point index " + seriesSelection.getPointIndex() + " was long pressed",
                Toast.LENGTH_SHORT);
            return true; // the long press on the element is handled here
          }
        }
      });
      // Runs after each pan gesture and writes the renderer's current axis limits to standard
      // output.
      chartView.addPanListener(new org.achartengine.tools.PanListener() {
        @Override
        public void panApplied() {
          System.out.println("New X range=["
              + renderer.getXAxisMin() + ", "
              + renderer.getXAxisMax() + "], Y range=["
              + renderer.getYAxisMax() + ", "
              + renderer.getYAxisMax() + "]");
        }
      });
      // The view fills the chart1 container of the xy_chart layout.
      layout.addView(chartView, new LayoutParams(LayoutParams.FILL_PARENT,
          LayoutParams.FILL_PARENT));
    } else {
      chartView.repaint();
    }
  }

  
}
