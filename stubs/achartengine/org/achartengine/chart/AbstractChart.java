// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

/** A chart that draws itself into a rectangle and finds the element under a screen point. */
public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

	/** The selected series and point, or null when nothing lies under (x, y). */
	public abstract SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y);

	/** Writes the title centred along the top. */
	protected void drawTitle(DefaultRenderer renderer, Canvas canvas, int x, int y, int width,
			Paint paint) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getChartTitleTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.getChartTitle(), x + width / 2f,
				y + renderer.getChartTitleTextSize(), paint);
		paint.setTextAlign(Paint.Align.LEFT);
	}
}
