// Stand-in for the chart library, which nothing serves: the shapes of a line chart's points.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, DIAMOND, SQUARE
}
