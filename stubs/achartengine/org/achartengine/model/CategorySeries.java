// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A titled series of values, each with an optional category name (pie slices, bars). */
public class CategorySeries {
	private final String mTitle;
	private final List<String> mCategories = new ArrayList<String>();
	private final List<Double> mValues = new ArrayList<Double>();

	public CategorySeries(String title) {
		mTitle = title;
	}

	public void add(double value) {
		add(mCategories.size() + "", value);
	}

	public void add(String category, double value) {
		mCategories.add(category);
		mValues.add(value);
	}

	public int getItemCount() {
		return mValues.size();
	}

	public String getCategory(int index) {
		return mCategories.get(index);
	}

	public double getValue(int index) {
		return mValues.get(index);
	}

	/** The values as points 1, 2, 3 ... on the x axis. */
	public XYSeries toXYSeries() {
		XYSeries xySeries = new XYSeries(mTitle);
		for (int k = 0; k < mValues.size(); k++) {
			xySeries.add(k + 1, mValues.get(k));
		}
		return xySeries;
	}
}
