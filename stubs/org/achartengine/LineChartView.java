// Stand-in for the chart library, which nothing serves: each series as a line in its renderer's
// colour, scaled to the Y axis min and max. A point outside them is not drawn, nor a line to it.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

class LineChartView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private float left, top, right, bottom;
    private double xMin, xMax, yMin, yMax;

    LineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    private float toX(double x) {
        return (float) (left + (x - xMin) / (xMax - xMin) * (right - left));
    }

    private float toY(double y) {
        return (float) (bottom - (y - yMin) / (yMax - yMin) * (bottom - top));
    }

    private static String label(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        // The Y range comes only from the renderer and never from the data in this stub. The
        // library fits an unset Y axis to the series instead.
        yMin = renderer.getYAxisMin();
        yMax = renderer.getYAxisMax();
        xMin = Double.MAX_VALUE;
        xMax = -Double.MAX_VALUE;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                xMin = Math.min(xMin, series.getX(j));
                xMax = Math.max(xMax, series.getX(j));
            }
        }
        if (!(yMax > yMin) || xMin > xMax) {
            return;
        }
        if (xMax == xMin) {
            xMax = xMin + 1;
        }
        float labelSize = renderer.getLabelsTextSize();
        float titleSize = renderer.getAxisTitleTextSize();
        float legendSize = renderer.getLegendTextSize();
        int[] margins = renderer.getMargins();
        left = margins[1];
        top = margins[0];
        right = getWidth() - margins[3];
        bottom = getHeight() - margins[2] - labelSize - titleSize - legendSize - 12;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(labelSize);
        // Y labels, and grid lines, at a round step near the asked number of labels.
        double raw = (yMax - yMin) / Math.max(1, renderer.getYLabels());
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw <= magnitude ? magnitude : raw <= 2 * magnitude ? 2 * magnitude
                : raw <= 5 * magnitude ? 5 * magnitude : 10 * magnitude;
        paint.setTextAlign(renderer.getYLabelsAlign());
        for (double y = Math.ceil(yMin / step) * step; y <= yMax; y += step) {
            if (renderer.isShowGrid()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawLine(left, toY(y), right, toY(y), paint);
            }
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(label(y), left - 4, toY(y) + labelSize / 3, paint);
        }
        int xLabels = Math.max(2, renderer.getXLabels());
        paint.setTextAlign(renderer.getXLabelsAlign());
        for (int i = 0; i < xLabels; i++) {
            double x = xMin + (xMax - xMin) * i / (xLabels - 1);
            if (renderer.isShowGrid()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawLine(toX(x), top, toX(x), bottom, paint);
            }
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(label(x), toX(x), bottom + labelSize + 2, paint);
        }
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        paint.setColor(renderer.getLabelsColor());
        paint.setTextSize(titleSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(renderer.getXTitle(), (left + right) / 2, bottom + labelSize + titleSize + 6, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(renderer.getYTitle(), 2, top - 4, paint);

        float legendX = left;
        float legendY = getHeight() - margins[2];
        paint.setTextSize(legendSize);
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            SimpleSeriesRenderer seriesRenderer = i < renderer.getSeriesRendererCount()
                    ? renderer.getSeriesRendererAt(i) : new XYSeriesRenderer();
            paint.setColor(seriesRenderer.getColor());
            paint.setStrokeWidth(2);
            float lastX = 0, lastY = 0;
            boolean lastInside = false;
            for (int j = 0; j < series.getItemCount(); j++) {
                double y = series.getY(j);
                boolean inside = y >= yMin && y <= yMax;
                float px = toX(series.getX(j));
                float py = toY(y);
                if (inside && lastInside) {
                    canvas.drawLine(lastX, lastY, px, py, paint);
                }
                if (inside) {
                    drawPoint(canvas, paint, seriesRenderer, px, py);
                }
                lastX = px;
                lastY = py;
                lastInside = inside;
            }
            canvas.drawLine(legendX, legendY - legendSize / 3, legendX + 20, legendY - legendSize / 3, paint);
            canvas.drawText(series.getTitle(), legendX + 24, legendY, paint);
            legendX += 24 + paint.measureText(series.getTitle()) + 16;
        }
    }

    private void drawPoint(Canvas canvas, Paint paint, SimpleSeriesRenderer seriesRenderer, float x, float y) {
        if (!(seriesRenderer instanceof XYSeriesRenderer)) {
            return;
        }
        XYSeriesRenderer xyRenderer = (XYSeriesRenderer) seriesRenderer;
        float size = renderer.getPointSize();
        paint.setStyle(xyRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
        if (xyRenderer.getPointStyle() == PointStyle.SQUARE) {
            canvas.drawRect(x - size, y - size, x + size, y + size, paint);
        } else if (xyRenderer.getPointStyle() == PointStyle.DIAMOND) {
            Path path = new Path();
            path.moveTo(x, y - size);
            path.lineTo(x + size, y);
            path.lineTo(x, y + size);
            path.lineTo(x - size, y);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            canvas.drawCircle(x, y, size, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
