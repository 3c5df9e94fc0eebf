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

import org.achartengine.g.c_2;
import org.achartengine.g.d_2;
import org.achartengine.g.e_2;

/**
 * Shows a sample XY chart with a single series.
 */
public class XYChartBuilder extends Activity {

  /** The main dataset that includes all the series that go into a chart. */
  private d_2 dataset = new d_2();
  /** The main renderer that includes all the renderers customizing a chart. */
  private org.achartengine.h.d_2 renderer = new org.achartengine.h.d_2();
  /** The most recently added series. */
  private e_2 series;
  private org.achartengine.b_2 chartView;

  
  /**
   * Sets up the renderer and a single series of five fixed points; the chart view itself is built
   * in onResume, once the layout is ready.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xy_chart);
	renderer.a(true);
	renderer.c(Color.argb(100, 50, 50, 50));
	renderer.f(16.0F);
	renderer.a(20.0F);
	renderer.b(15.0F);
	renderer.c(15.0F);
	renderer.a(new int[] { 20, 30, 15, 0 });
	renderer.d(true);
	renderer.g(10.0F);
  	// The title numbers the series from the current count, so the first series is "Series 1".
  	String title = "Series " + (dataset.b() + 1);
	e_2 series = new e_2(title);
	dataset.a(series);
	
	int color = Color.GREEN;
	org.achartengine.h.e_2 seriesRenderer = new org.achartengine.h.e_2();
	seriesRenderer.a(color);
	seriesRenderer.a(3.0F);
	renderer.a(seriesRenderer);
	renderer.c(Color.WHITE); 
	renderer.b(Color.GREEN);
	renderer.b(Color.GREEN);
	seriesRenderer.b(true);
	this.series=series;
	
	  
		series.a(3.0, 4.0);
		    series.a(4.0, 7.0);
		    series.a(6.0, 2.0);
		    series.a(7.0, 9.0);
		    series.a(10.0, 7.0);
		    
    // chartView is still null on first creation, so this repaint only matters if the activity
    // already built its view.
    if (chartView != null) {
      chartView.c();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
		    
    // The view is created and wired up only once; later resumes just repaint it.
    if (chartView == null) {
      LinearLayout layout = (LinearLayout) findViewById(R.id.chart1);
      chartView = org.achartengine.a_2.a(this, dataset, renderer);
      //enable the chart click events
      renderer.b(true);
      renderer.e(100);
      chartView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // handle the click event on the chart
          c_2 seriesSelection = chartView.a();
          // The clicked position is read before the null check, so coordinates are available even
          // when no point was hit.
          double[] xy = chartView.a(0);
          if (seriesSelection == null) {
            Toast.makeText(XYChartBuilder.this, 
                "No chart element was clicked", Toast.LENGTH_SHORT)
                .show();
          } else {
            // display information of the clicked point
            Toast.makeText(
                XYChartBuilder.this,
                "Chart element in series index " + seriesSelection.b() + " data point index "
                    + seriesSelection.a() + " was clicked"
                    + " closest point value X=" + seriesSelection.d() + ", Y="
                    + seriesSelection.c() + " clicked point value X=" + (float) xy[0] + ", Y="
                    + (float) xy[1], Toast.LENGTH_SHORT).show();
          }
        }
      });
      chartView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        @SuppressLint("ShowToast")
		public boolean onLongClick(View v) {
          c_2 seriesSelection = chartView.a();
          if (seriesSelection == null) {
            // This toast is built but never shown, because show() is not called.
            Toast.makeText(XYChartBuilder.this, 
                "No chart element was long pressed", Toast.LENGTH_SHORT);
            // Returning false lets the long press fall through to other handlers.
            return false; // no chart element was long pressed, so let something
                          // else handle the event
          } else {
            Toast.makeText(
                XYChartBuilder.this,
                "Chart element in series index " + seriesSelection.b()
                    + " data point index " + seriesSelection.a() + " was long pressed",
                Toast.LENGTH_SHORT);
            return true; // the long press on the element is handled here
          }
        }
      });
      // Logs the axis ranges whenever they change; the Y part prints the same getter twice.
      chartView.a(new org.achartengine.i.d_2() {
        @Override
        public void a() {
          System.out.println("New X range=["
              + renderer.O() + ", "
              + renderer.N() + "], Y range=["
              + renderer.V() + ", "
              + renderer.V() + "]");
        }
      });
      layout.addView(chartView, new LayoutParams(LayoutParams.FILL_PARENT,
          LayoutParams.FILL_PARENT));
    } else {
      chartView.c();
    }
  }

  
}
