/*
 * Draws two charts of sales by category: a pie of each category's share of L3MAvgSalVal, and a bar
 * chart comparing L3MAvgSalVal with MTDSalesVal. onCreate reads the user code and, when the
 * storeLevel extra is "true", the store code from the STORE_INFO parcel, then starts the load
 * task. The background step fetches store-level or user-level rows. onPostExecute stores them in
 * categoryRows, caps the shown items at six, fills the pie series and bar renderer, and creates or
 * repaints both chart views. With more than five categories, the sixth slot totals all remaining
 * rows as Others.
 */
package com.wipro.store.reports;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wipro.store.R;
import com.wipro.store.dao.DashboardStore;
import com.wipro.store.entity.StoreInfo;

import java.util.ArrayList;

import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CategoryLevelReportChart extends Activity {

	/**
	 * One color per pie slice. Indexes stay below itemCount, which is at most six, and the bar
	 * renderer reuses entries 3 and 4.
	 */
	private static int[] sliceColors = { -5088502, -5004155, -13607246,
			-6644329, -7404540, -10914485 };

	org.achartengine.GraphicalView chartView;
	private StoreInfo storeInfo;

	private org.achartengine.model.CategorySeries pieSeries = new org.achartengine.model.CategorySeries(
			"");
	private org.achartengine.renderer.DefaultRenderer pieRenderer = new org.achartengine.renderer.DefaultRenderer();
	private org.achartengine.GraphicalView barChartView;
	private XYMultipleSeriesRenderer barRenderer;
	String storeCode = null;
	String storeLevel = null;
	ArrayList<ContentValues> categoryRows = new ArrayList<ContentValues>();

	/**
	 * Number of slices and bars shown: the row count, capped at 6 in onPostExecute.
	 * buildSeriesDataset and maxValue rely on it being set first.
	 */
	private int itemCount;

	/**
	 * Returns the largest of the first itemCount entries, or 0 for an empty array. It walks to
	 * itemCount rather than values.length, which matches because both callers' arrays have
	 * itemCount slots.
	 */
	private int maxValue(int[] values) {
		int max = 0;
		if (values.length > 0) {
			max = values[0];
			for (int i = 1; i < itemCount; i++) {
				max = max < values[i] ? values[i] : max;
			}
		}
		return max;
	}

	/**
	 * Builds two bar series, "L3M Avg " from L3MAvgSalVal and "MTD" from MTDSalesVal, each with
	 * itemCount points. Points 0 to 4 take a row's own value, and the point at index 5 sums rows 5
	 * onward. With eight rows, for example, itemCount is 6 and the sixth bar is rows 5 + 6 + 7.
	 */
	protected org.achartengine.model.XYMultipleSeriesDataset buildSeriesDataset() {
		org.achartengine.model.XYMultipleSeriesDataset titles = new org.achartengine.model.XYMultipleSeriesDataset();

		for (int j = 0; j < 2; j++) {
			org.achartengine.model.CategorySeries yValues = j == 0 ? new org.achartengine.model.CategorySeries(
					"L3M Avg ") : new org.achartengine.model.CategorySeries("MTD");

			for (int i = 0; i < itemCount; i++) {
				if (j == 0)
					if (i >= 5) {
						int others = 0;
						// Each pass adds to others, so it ends holding the total of the
						// remaining rows.
						for (int v = 5; v < categoryRows.size(); v++) {
							others += categoryRows.get(v).getAsInteger(
									"L3MAvgSalVal");
						}
						yValues.add((double) others);
					} else {
						yValues.add((double) categoryRows.get(i).getAsInteger("L3MAvgSalVal").intValue());
					}
				else if (i >= 5) {
					int others = 0;
					for (int v = 5; v < categoryRows.size(); v++) {
						others += categoryRows.get(v).getAsInteger(
								"MTDSalesVal");
					}
					yValues.add((double) others);
				}

				else
					yValues.add((double) categoryRows.get(i).getAsInteger("MTDSalesVal").intValue());
			}

			titles.addSeries(yValues.toXYSeries());
		}
		return titles;
	}

	/**
	 * Series renderers are added in the same order as the series in buildSeriesDataset, so the
	 * first color goes to L3M Avg and the second to MTD.
	 */
	protected XYMultipleSeriesRenderer buildRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(16f);
		renderer.setChartTitleTextSize(20f);
		renderer.setLabelsTextSize(10f);
		renderer.setLegendTextSize(15f);
		renderer.setMargins(new int[] { 25, 45, 15, 0 });

		SimpleSeriesRenderer yLabels = new SimpleSeriesRenderer();
		yLabels.setColor(Integer.valueOf(sliceColors[3]).intValue());
		renderer.addSeriesRenderer(yLabels);

		// renderer for the second series
		yLabels = new SimpleSeriesRenderer();
		yLabels.setColor(Integer.valueOf(sliceColors[4]).intValue());
		renderer.addSeriesRenderer(yLabels);

		renderer.setBarSpacing(0.7);

		return renderer;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		String uid = sp.getString("UserCode", "");
		storeLevel = getIntent().getStringExtra("storeLevel");
		// The extra must be present, since a null storeLevel throws here. Any value other than
		// "true" leaves storeCode null, and the background step then queries by user only.
		if (storeLevel.equalsIgnoreCase("true")) {
			storeInfo = (StoreInfo) getIntent().getParcelableExtra(
					"STORE_INFO");
			storeCode = storeInfo.getStoreCode();
		}

		setContentView(R.layout.xy_chart);

		CategoryLevelReportChartLoadTask loadTask = new CategoryLevelReportChartLoadTask();
		loadTask.execute(new String[][] { { uid, storeCode } });

	}

	protected class CategoryLevelReportChartLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			String[][] paramValues = (String[][]) params;
			DashboardStore store = new DashboardStore(CategoryLevelReportChart.this);
			return storeLevel.equalsIgnoreCase("true") ? store
					.getCategorySales(new String[] { paramValues[0][0],
							paramValues[0][1] }) : store
					.getCategorySalesForUser(new String[] { paramValues[0][0] });
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList<ContentValues> l = (ArrayList<ContentValues>) result;
			categoryRows = l;
			pieRenderer.setChartTitle("Category BreakUp");
			pieRenderer.setApplyBackgroundColor(true);
			pieRenderer.setBackgroundColor(-1);
			pieRenderer.setChartTitleTextSize(20f);
			pieRenderer.setLabelsTextSize(10f);
			pieRenderer.setLabelsColor(Color.BLACK);
			pieRenderer.setLegendTextSize(15f);
			pieRenderer.setMargins(new int[] { 20, 30, 15, 0 });
			pieRenderer.setZoomButtonsVisible(true);

			pieRenderer.setStartAngle(90f);

			// Capping at six keeps every sliceColors index in range: 4 rows give itemCount 4, and
			// 10 rows give 6.
			if (categoryRows.size() <= 6)
				itemCount = categoryRows.size();
			else
				itemCount = 6;

			// get the data for first chart - Pie
			int sum = 1;
			// sum starts at 1 and adds every row's L3MAvgSalVal, so rows of 30 and 69 give 100.
			// The percentages below use integer division, so 30 * 100 / 100 gives 30 % and any
			// fraction is truncated. The zero check keeps the divisor nonzero.
			for (int i = 0; i < categoryRows.size(); i++) {
				sum += categoryRows.get(i).getAsInteger("L3MAvgSalVal");
			}
			sum = sum == 0 ? 1 : sum;
			for (int i = 0; i < itemCount; i++) {
				// The sixth slice is labelled "Others" and takes the total of the remaining
				// rows, as the inner loop adds them up.
				if (i == 5) {
					int others = 0;
					for (int v = i; v < categoryRows.size(); v++) {
						others += categoryRows.get(v).getAsInteger(
								"L3MAvgSalVal");
					}
					pieSeries.add("Others "
							+ others
							+ " "
							+ (others * 100 / sum + " %"), others);
				} else {
					// An ordinary slice is labelled with its category, value and share; a value of
					// 250 out of a sum of 1000 reads as "<category> (250) 25 %".
					int seriesValue = categoryRows.get(i).getAsInteger(
							"L3MAvgSalVal");
					pieSeries.add(""
							+ categoryRows.get(i).get("category")
							+ " ("
							+ seriesValue
							+ ")"
							+ " "
							+ (seriesValue * 100 / sum + " %"), seriesValue);
				}
				org.achartengine.renderer.SimpleSeriesRenderer r = new org.achartengine.renderer.SimpleSeriesRenderer();
				r.setColor(Integer.valueOf(sliceColors[i]).intValue());
				pieRenderer.addSeriesRenderer(r);
				// On the first load chartView is still null, so this repaint runs only when a pie
				// view already exists.
				if (chartView != null)
					chartView.repaint();
			}

			// Get the data for second chart - BarChart
			int[] arr1 = new int[itemCount];
			// arr1 gathers the same L3M values the bars show, with the Others total included; it
			// and arr2 are used only to size the y axis.
			for (int i = 0; i < itemCount; i++) {
				// From index 5 on, the sixth slot holds the total of the remaining rows.
				if (i < 5)
					arr1[i] = categoryRows.get(i).getAsInteger(
							"L3MAvgSalVal");
				else {
					int others = 0;
					for (int v = 5; v < categoryRows.size(); v++) {
						others += categoryRows.get(v).getAsInteger(
								"L3MAvgSalVal");
					}
					arr1[i] = others;
				}
			}
			int[] arr2 = new int[itemCount];
			for (int i = 0; i < itemCount; i++) {
				if (i < 5)
					arr2[i] = categoryRows.get(i).getAsInteger("MTDSalesVal");
				else {
					int others = 0;
					for (int v = 5; v < categoryRows.size(); v++) {
						others += categoryRows.get(v).getAsInteger(
								"MTDSalesVal");
					}
					arr2[i] = others;
				}
			}
			barRenderer = buildRenderer();
			barRenderer.setOrientation(org.achartengine.renderer.XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
			barRenderer.setBackgroundColor(Color.WHITE);
			barRenderer.setChartTitle("MTD Performance");
			barRenderer.setXTitle("Category");
			barRenderer.setYTitle("Order Value");
			// An x range of 0.5 to 7.0 leaves room around bars drawn at x = 1 through 6.
			barRenderer.setXAxisMin(0.5);
			barRenderer.setXAxisMax(7.0);
			barRenderer.setYAxisMin(0.0);
			barRenderer.setZoomButtonsVisible(true);
			int max = maxValue(arr1);
			int m2 = maxValue(arr2);
			max = max < m2 ? m2 : max;
			// The y axis runs to the larger maximum plus a tenth of it, using integer division, so
			// a top value of 5000 gives 5500 and a top value of 9 gives 9.
			barRenderer.setYAxisMax((double) (max + max / 10));
			barRenderer.setMarginsColor(Color.BLUE);
			barRenderer.setApplyBackgroundColor(true);
			barRenderer.setShowGrid(true);
			barRenderer.setXLabels(1);
			barRenderer.setYLabels(6);
			// Bar i sits at x = i + 1 and is labelled with row i's category. With six items, the
			// Others label for x = 6 is written right after row 5's label in the same pass, so it
			// is the last text set for that position.
			for (int i = 0; i < itemCount; i++) {
				barRenderer.addXTextLabel(i + 1, ""
						+ categoryRows.get(i).get("category"));
				if (itemCount == 6)
					barRenderer.addXTextLabel(itemCount, "Others");
			}
			int length = barRenderer.getSeriesRendererCount();
			for (int i = 0; i < length; i++) {
				org.achartengine.renderer.SimpleSeriesRenderer r = barRenderer.getSeriesRendererAt(i);
				r.setDisplayChartValues(true);
			}
			// Each view is created only once, on the first result. The pie view is added to
			// chart1, and it gets a CategoryClickListener only at store level.
			if (chartView == null) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.chart1);
				chartView = org.achartengine.ChartFactory.getPieChartView(
						CategoryLevelReportChart.this, pieSeries, pieRenderer);

				pieRenderer.setClickEnabled(true);
				pieRenderer.setSelectableBuffer(10);
				if (storeLevel.equalsIgnoreCase("true")) {
					chartView
							.setOnClickListener(new CategoryClickListener(
									CategoryLevelReportChart.this));
				}
				layout.addView(chartView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			} else {
				chartView.repaint();
			}
			// The bar dataset is built from categoryRows and itemCount at this point, so it
			// reflects the rows just loaded.
			if (barChartView == null) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.chart2);
				barChartView = org.achartengine.ChartFactory.getBarChartView(
						CategoryLevelReportChart.this, buildSeriesDataset(),
						barRenderer, org.achartengine.chart.BarChart.Type.DEFAULT);
				layout.addView(barChartView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			} else {
				barChartView.repaint();
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
