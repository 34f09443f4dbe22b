// Stand-in for the chart library, which nothing serves: its factory hands out views that draw
// the data and renderer that they are given.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    public static View getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        return new PieChartView(context, dataset, renderer);
    }

    public static View getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return new LineChartView(context, dataset, renderer);
    }
}
