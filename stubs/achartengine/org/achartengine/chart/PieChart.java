// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

/** A pie with one slice per value of the series, each slice labelled with its category. */
public class PieChart extends AbstractChart {
	private final CategorySeries mDataset;
	private final DefaultRenderer mRenderer;
	private float mCenterX, mCenterY, mRadius;

	public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	private double total() {
		double total = 0;
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			total += mDataset.getValue(i);
		}
		return total;
	}

	/**
	 * Only the slices and each slice's category label are drawn here; AChartEngine by default also
	 * draws a legend of the categories below the pie.
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		if (mRenderer.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(mRenderer.getBackgroundColor());
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		drawTitle(mRenderer, canvas, x, y, width, paint);
		int[] margins = mRenderer.getMargins();
		float left = x + margins[1], top = y + margins[0] + mRenderer.getChartTitleTextSize();
		float right = x + width - margins[3], bottom = y + height - margins[2];
		mRadius = Math.max(0, Math.min(right - left, bottom - top) * 0.35f);
		mCenterX = (left + right) / 2;
		mCenterY = (top + bottom) / 2;
		RectF oval = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius,
				mCenterY + mRadius);
		double total = total();
		float angle = mRenderer.getStartAngle();
		paint.setTextSize(mRenderer.getLabelsTextSize());
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			float sweep = total == 0 ? 0 : (float) (mDataset.getValue(i) / total * 360);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount())
					.getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);
			double mid = Math.toRadians(angle + sweep / 2);
			float labelX = (float) (mCenterX + Math.cos(mid) * mRadius * 1.1);
			float labelY = (float) (mCenterY + Math.sin(mid) * mRadius * 1.1);
			paint.setColor(mRenderer.getLabelsColor());
			paint.setTextAlign(labelX < mCenterX ? Paint.Align.RIGHT : Paint.Align.LEFT);
			canvas.drawText(mDataset.getCategory(i), labelX, labelY, paint);
			angle += sweep;
		}
		paint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
		double dx = x - mCenterX, dy = y - mCenterY;
		double total = total();
		if (total == 0 || Math.hypot(dx, dy) > mRadius + mRenderer.getSelectableBuffer()) {
			return null;
		}
		// angle of the point, measured like the slices: clockwise from the start angle
		double angle = Math.toDegrees(Math.atan2(dy, dx)) - mRenderer.getStartAngle();
		angle = ((angle % 360) + 360) % 360;
		double end = 0;
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			end += mDataset.getValue(i) / total * 360;
			if (angle < end) {
				return new SeriesSelection(0, i, i, mDataset.getValue(i));
			}
		}
		return null;
	}
}
