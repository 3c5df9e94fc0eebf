// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.model;

/** The series and point found under a touched screen position. */
public class SeriesSelection {
	private final int mSeriesIndex;
	private final int mPointIndex;
	private final double mXValue;
	private final double mValue;

	public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double value) {
		mSeriesIndex = seriesIndex;
		mPointIndex = pointIndex;
		mXValue = xValue;
		mValue = value;
	}

	public int getSeriesIndex() {
		return mSeriesIndex;
	}

	public int getPointIndex() {
		return mPointIndex;
	}

	public double getXValue() {
		return mXValue;
	}

	public double getValue() {
		return mValue;
	}
}
