// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Map;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Axes, labels and the mapping between values and pixels shared by the bar and line charts.
 * Ranges not set on the renderer are taken from the data.
 */
public abstract class XYChart extends AbstractChart {
	protected final XYMultipleSeriesDataset mDataset;
	protected final XYMultipleSeriesRenderer mRenderer;
	protected float mLeft, mTop, mRight, mBottom;
	protected double mMinX, mMaxX, mMinY, mMaxY;

	protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	/** Draws every series inside the plot area set by draw. */
	protected abstract void drawSeries(Canvas canvas, Paint paint);

	/**
	 * A series without a renderer of its own gets a default blue one here; AChartEngine expects
	 * one series renderer per series and throws when one is missing.
	 */
	protected SimpleSeriesRenderer rendererFor(int series) {
		return series < mRenderer.getSeriesRendererCount() ? mRenderer.getSeriesRendererAt(series)
				: new SimpleSeriesRenderer();
	}

	private void computeRanges() {
		mMinX = mRenderer.getXAxisMin();
		mMaxX = mRenderer.getXAxisMax();
		mMinY = mRenderer.getYAxisMin();
		mMaxY = mRenderer.getYAxisMax();
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				if (mRenderer.getXAxisMin() == Double.MAX_VALUE) mMinX = Math.min(mMinX, series.getX(i));
				if (mRenderer.getXAxisMax() == -Double.MAX_VALUE) mMaxX = Math.max(mMaxX, series.getX(i));
				if (mRenderer.getYAxisMin() == Double.MAX_VALUE) mMinY = Math.min(mMinY, series.getY(i));
				if (mRenderer.getYAxisMax() == -Double.MAX_VALUE) mMaxY = Math.max(mMaxY, series.getY(i));
			}
		}
		if (mMinX == Double.MAX_VALUE) mMinX = 0;
		if (mMaxX <= mMinX) mMaxX = mMinX + 1;
		if (mMinY == Double.MAX_VALUE) mMinY = 0;
		if (mMaxY <= mMinY) mMaxY = mMinY + 1;
	}

	protected float toScreenX(double x) {
		return (float) (mLeft + (x - mMinX) / (mMaxX - mMinX) * (mRight - mLeft));
	}

	protected float toScreenY(double y) {
		return (float) (mBottom - (y - mMinY) / (mMaxY - mMinY) * (mBottom - mTop));
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		int[] margins = mRenderer.getMargins();
		mLeft = x + margins[1];
		mTop = y + margins[0] + mRenderer.getChartTitleTextSize();
		mRight = x + width - margins[3];
		mBottom = y + height - margins[2] - mRenderer.getAxisTitleTextSize()
				- mRenderer.getLabelsTextSize();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(mRenderer.getMarginsColor());
		canvas.drawRect(x, y, x + width, y + height, paint);
		if (mRenderer.isApplyBackgroundColor()) {
			paint.setColor(mRenderer.getBackgroundColor());
			canvas.drawRect(mLeft, mTop, mRight, mBottom, paint);
		}
		drawTitle(mRenderer, canvas, x, y, width, paint);
		computeRanges();

		paint.setTextSize(mRenderer.getLabelsTextSize());
		int yLabels = Math.max(1, mRenderer.getYLabels());
		for (int i = 0; i <= yLabels; i++) {
			double value = mMinY + (mMaxY - mMinY) * i / yLabels;
			float sy = toScreenY(value);
			paint.setColor(mRenderer.getAxesColor());
			if (mRenderer.isShowGrid()) canvas.drawLine(mLeft, sy, mRight, sy, paint);
			paint.setColor(mRenderer.getLabelsColor());
			paint.setTextAlign(Paint.Align.RIGHT);
			// Labels are spaced evenly over the range and rounded to whole numbers; AChartEngine
			// picks round step values and prints a fractional one such as 2.5 as it is.
			canvas.drawText(String.valueOf(Math.round(value)), mLeft - 4, sy, paint);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		Map<Double, String> textLabels = mRenderer.getXTextLabels();
		// Any text label turns the numeric x labels off here; AChartEngine draws both unless the x
		// label count is set to 0.
		if (textLabels.isEmpty()) {
			// A count below 1 becomes 1, so labels still appear at both ends of the axis, whereas
			// a count of 0 in AChartEngine draws no numeric x labels.
			int xLabels = Math.max(1, mRenderer.getXLabels());
			for (int i = 0; i <= xLabels; i++) {
				double value = mMinX + (mMaxX - mMinX) * i / xLabels;
				canvas.drawText(String.valueOf(Math.round(value)), toScreenX(value),
						mBottom + mRenderer.getLabelsTextSize(), paint);
			}
		}
		for (Map.Entry<Double, String> label : textLabels.entrySet()) {
			canvas.drawText(label.getValue(), toScreenX(label.getKey()),
					mBottom + mRenderer.getLabelsTextSize(), paint);
		}
		paint.setTextSize(mRenderer.getAxisTitleTextSize());
		canvas.drawText(mRenderer.getXTitle(), (mLeft + mRight) / 2, y + height - margins[2], paint);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(mRenderer.getYTitle(), x + 2, mTop - mRenderer.getLabelsTextSize(), paint);
		paint.setColor(mRenderer.getAxesColor());
		canvas.drawLine(mLeft, mTop, mLeft, mBottom, paint);
		canvas.drawLine(mLeft, mBottom, mRight, mBottom, paint);

		canvas.save();
		canvas.clipRect(mLeft, mTop, mRight, mBottom);
		drawSeries(canvas, paint);
		canvas.restore();
	}

	/** The values at a screen point; scale is the y axis scale, of which there is only one here. */
	public double[] toRealPoint(float screenX, float screenY, int scale) {
		return new double[] { mMinX + (screenX - mLeft) / (mRight - mLeft) * (mMaxX - mMinX),
				mMaxY - (screenY - mTop) / (mBottom - mTop) * (mMaxY - mMinY) };
	}

	/** Moves the x range by a drag of dx pixels. */
	public void pan(float dx) {
		double delta = dx / (mRight - mLeft) * (mMaxX - mMinX);
		mRenderer.setXAxisMin(mMinX - delta);
		mRenderer.setXAxisMax(mMaxX - delta);
	}

	/** The nearest point within the selectable buffer. */
	@Override
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
		SeriesSelection nearest = null;
		double best = mRenderer.getSelectableBuffer();
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double d = Math.hypot(toScreenX(series.getX(i)) - x, toScreenY(series.getY(i)) - y);
				if (d <= best) {
					best = d;
					nearest = new SeriesSelection(s, i, series.getX(i), series.getY(i));
				}
			}
		}
		return nearest;
	}
}
