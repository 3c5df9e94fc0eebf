// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.renderer;

/** Line width and point filling of one line series. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private float mLineWidth = 1;
	private boolean mFillPoints;

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setFillPoints(boolean fill) {
		mFillPoints = fill;
	}

	public boolean isFillPoints() {
		return mFillPoints;
	}
}
