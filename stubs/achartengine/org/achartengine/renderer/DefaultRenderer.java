// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Settings shared by every chart: title, colours, text sizes, margins and series renderers. */
public class DefaultRenderer {
	private String mChartTitle = "";
	private float mChartTitleTextSize = 15;
	private boolean mApplyBackgroundColor;
	private int mBackgroundColor = Color.BLACK;
	private int mAxesColor = Color.LTGRAY;
	private int mLabelsColor = Color.LTGRAY;
	private float mLabelsTextSize = 10;
	private float mLegendTextSize = 12;
	private int[] mMargins = new int[] { 20, 30, 10, 20 };
	private boolean mZoomButtonsVisible;
	private boolean mShowGrid;
	private float mStartAngle;
	private boolean mClickEnabled;
	private int mSelectableBuffer = 15;
	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

	public void setChartTitle(String title) {
		mChartTitle = title;
	}

	public String getChartTitle() {
		return mChartTitle;
	}

	public void setChartTitleTextSize(float textSize) {
		mChartTitleTextSize = textSize;
	}

	public float getChartTitleTextSize() {
		return mChartTitleTextSize;
	}

	public void setApplyBackgroundColor(boolean apply) {
		mApplyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return mApplyBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	public int getAxesColor() {
		return mAxesColor;
	}

	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public int getLabelsColor() {
		return mLabelsColor;
	}

	public void setLabelsTextSize(float textSize) {
		mLabelsTextSize = textSize;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	/**
	 * This is never read: this stub draws no legend, though AChartEngine shows one by default.
	 */
	public void setLegendTextSize(float textSize) {
		mLegendTextSize = textSize;
	}

	/** Margins in pixels: top, left, bottom, right. */
	public void setMargins(int[] margins) {
		mMargins = margins;
	}

	public int[] getMargins() {
		return mMargins;
	}

	/**
	 * This is never read: no zoom buttons appear here, unlike AChartEngine when this is true.
	 */
	public void setZoomButtonsVisible(boolean visible) {
		mZoomButtonsVisible = visible;
	}

	public void setShowGrid(boolean showGrid) {
		mShowGrid = showGrid;
	}

	public boolean isShowGrid() {
		return mShowGrid;
	}

	/** Angle in degrees, clockwise from the x axis, where the first pie slice starts. */
	public void setStartAngle(float startAngle) {
		mStartAngle = startAngle;
	}

	public float getStartAngle() {
		return mStartAngle;
	}

	public void setClickEnabled(boolean enabled) {
		mClickEnabled = enabled;
	}

	/** How far in pixels a touch may be from a point and still select it. */
	public void setSelectableBuffer(int buffer) {
		mSelectableBuffer = buffer;
	}

	public int getSelectableBuffer() {
		return mSelectableBuffer;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}
}
