// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.tools.PanListener;

/**
 * The view that draws a chart. It keeps the last touched point, so a click listener can ask which
 * element was touched; dragging across an XY chart moves its x range.
 */
public class GraphicalView extends View {
	private final AbstractChart mChart;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<PanListener> mPanListeners = new ArrayList<PanListener>();
	private float mOldX, mOldY;

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		mChart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
	}

	public void repaint() {
		postInvalidate();
	}

	public SeriesSelection getCurrentSeriesAndPoint() {
		return mChart.getSeriesAndPointForScreenCoordinate(mOldX, mOldY);
	}

	/** The values at the last touched point, or null for a chart without axes. */
	public double[] toRealPoint(int scale) {
		return mChart instanceof XYChart ? ((XYChart) mChart).toRealPoint(mOldX, mOldY, scale) : null;
	}

	public void addPanListener(PanListener listener) {
		mPanListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && mChart instanceof XYChart) {
			((XYChart) mChart).pan(event.getX() - mOldX);
			for (PanListener listener : mPanListeners) {
				listener.panApplied();
			}
			invalidate();
		}
		mOldX = event.getX();
		mOldY = event.getY();
		return super.onTouchEvent(event);
	}
}
