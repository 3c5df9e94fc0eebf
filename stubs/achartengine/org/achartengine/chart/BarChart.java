// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Bars standing on the x axis; the series of one x value stand side by side. */
public class BarChart extends XYChart {

	/** DEFAULT puts the bars of several series next to each other. */
	public enum Type {
		DEFAULT
	}

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		super(dataset, renderer);
	}

	private RectF barRect(int series, int point) {
		XYSeries data = mDataset.getSeriesAt(series);
		float unit = toScreenX(mMinX + 1) - toScreenX(mMinX);
		int count = mDataset.getSeriesCount();
		float barWidth = (float) (unit / (count * (1 + mRenderer.getBarSpacing())));
		float left = toScreenX(data.getX(point)) - count * barWidth / 2 + series * barWidth;
		float base = toScreenY(Math.max(mMinY, 0));
		float top = toScreenY(data.getY(point));
		return new RectF(left, Math.min(top, base), left + barWidth, Math.max(top, base));
	}

	@Override
	protected void drawSeries(Canvas canvas, Paint paint) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(mRenderer.getLabelsTextSize());
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				RectF bar = barRect(s, i);
				paint.setColor(rendererFor(s).getColor());
				canvas.drawRect(bar, paint);
				if (rendererFor(s).isDisplayChartValues()) {
					paint.setColor(mRenderer.getLabelsColor());
					canvas.drawText(String.valueOf(Math.round(series.getY(i))), bar.centerX(),
							bar.top - 2, paint);
				}
			}
		}
		paint.setTextAlign(Paint.Align.LEFT);
	}

	/** The bar under the point, within the selectable buffer. */
	@Override
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
		int buffer = mRenderer.getSelectableBuffer();
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				RectF bar = barRect(s, i);
				bar.inset(-buffer, -buffer);
				if (bar.contains(x, y)) {
					return new SeriesSelection(s, i, series.getX(i), series.getY(i));
				}
			}
		}
		return null;
	}
}
