// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

/** Settings of an XY chart: axis titles and ranges, label counts, text labels on the x axis. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	/** HORIZONTAL is the usual orientation: x axis along the bottom, bars standing up. */
	public enum Orientation {
		HORIZONTAL
	}

	private Orientation mOrientation = Orientation.HORIZONTAL;
	private String mXTitle = "";
	private String mYTitle = "";
	private float mAxisTitleTextSize = 12;
	private double mXAxisMin = Double.MAX_VALUE;
	private double mXAxisMax = -Double.MAX_VALUE;
	private double mYAxisMin = Double.MAX_VALUE;
	private double mYAxisMax = -Double.MAX_VALUE;
	private int mXLabels = 5;
	private int mYLabels = 5;
	private double mBarSpacing;
	private int mMarginsColor;
	private float mPointSize = 3;
	private final Map<Double, String> mXTextLabels = new LinkedHashMap<Double, String>();

	public void setOrientation(Orientation orientation) {
		mOrientation = orientation;
	}

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public String getXTitle() {
		return mXTitle;
	}

	public void setYTitle(String title) {
		mYTitle = title;
	}

	public String getYTitle() {
		return mYTitle;
	}

	public void setAxisTitleTextSize(float textSize) {
		mAxisTitleTextSize = textSize;
	}

	public float getAxisTitleTextSize() {
		return mAxisTitleTextSize;
	}

	public void setXAxisMin(double min) {
		mXAxisMin = min;
	}

	public double getXAxisMin() {
		return mXAxisMin;
	}

	public void setXAxisMax(double max) {
		mXAxisMax = max;
	}

	public double getXAxisMax() {
		return mXAxisMax;
	}

	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public double getYAxisMin() {
		return mYAxisMin;
	}

	public void setYAxisMax(double max) {
		mYAxisMax = max;
	}

	public double getYAxisMax() {
		return mYAxisMax;
	}

	/** Approximate number of numeric labels on the x axis (used when no text labels are set). */
	public void setXLabels(int xLabels) {
		mXLabels = xLabels;
	}

	public int getXLabels() {
		return mXLabels;
	}

	public void setYLabels(int yLabels) {
		mYLabels = yLabels;
	}

	public int getYLabels() {
		return mYLabels;
	}

	/** Space between bars as a share of a bar's width. */
	public void setBarSpacing(double spacing) {
		mBarSpacing = spacing;
	}

	public double getBarSpacing() {
		return mBarSpacing;
	}

	/** Colour of the area around the plot, inside the margins. */
	public void setMarginsColor(int color) {
		mMarginsColor = color;
	}

	public int getMarginsColor() {
		return mMarginsColor;
	}

	public void setPointSize(float size) {
		mPointSize = size;
	}

	public float getPointSize() {
		return mPointSize;
	}

	/** Puts a text label at x on the x axis, replacing any label already there. */
	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return mXTextLabels;
	}
}
