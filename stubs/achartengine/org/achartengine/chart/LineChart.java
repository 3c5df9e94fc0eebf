// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/** Each series as a line through its points, with a dot on every point. */
public class LineChart extends XYChart {

	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	protected void drawSeries(Canvas canvas, Paint paint) {
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			SimpleSeriesRenderer r = rendererFor(s);
			boolean fill = r instanceof XYSeriesRenderer && ((XYSeriesRenderer) r).isFillPoints();
			paint.setColor(r.getColor());
			paint.setStrokeWidth(r instanceof XYSeriesRenderer ? ((XYSeriesRenderer) r).getLineWidth() : 1);
			for (int i = 0; i < series.getItemCount(); i++) {
				float px = toScreenX(series.getX(i)), py = toScreenY(series.getY(i));
				if (i > 0) {
					canvas.drawLine(toScreenX(series.getX(i - 1)), toScreenY(series.getY(i - 1)), px, py, paint);
				}
				paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(px, py, mRenderer.getPointSize(), paint);
			}
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
