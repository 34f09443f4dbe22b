// Stand-in for the chart library, which nothing serves: a pie of the series' values, each slice
// in its series renderer's colour from the start angle, labelled with its category.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

class PieChartView extends View {
    private final CategorySeries series;
    private final DefaultRenderer renderer;

    PieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    /**
     * Draws only the background, the slices and their category labels, with no chart title or
     * legend, which the library's pie chart draws when its renderer has them turned on.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += series.getValue(i);
        }
        if (total <= 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTypeface(renderer.getTextTypeface());
        float labelWidth = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(series.getCategory(i)));
        }
        int[] margins = renderer.getMargins();
        float width = getWidth() - margins[1] - margins[3];
        float height = getHeight() - margins[0] - margins[2];
        float cx = margins[1] + width / 2;
        float cy = margins[0] + height / 2;
        float radius = Math.max(10, Math.min(width / 2 - labelWidth - 10, height / 2 - paint.getTextSize() - 10));
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = renderer.getStartAngle();
        for (int i = 0; i < series.getItemCount(); i++) {
            float sweep = (float) (series.getValue(i) / total * 360);
            paint.setColor(i < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(i).getColor() : Color.GRAY);
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            paint.setColor(renderer.getLabelsColor());
            paint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(series.getCategory(i), cx + (radius + 8) * (float) Math.cos(middle),
                    cy + (radius + 8) * (float) Math.sin(middle) + paint.getTextSize() / 3, paint);
            angle += sweep;
        }
    }
}
