package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.chart.helper;

import com.github.mikephil.charting.charts.BarChart;

import java.util.List;

/**
 * 图表设置工具
 */
public class MPChartHelper {

    /**
     * 柱状图：每个横轴标签对应一个数值
     *
     * @param barChart      图表
     * @param xAxisValue    横轴标签
     * @param yAxisValue    各标签的数值
     * @param title         图例文字，为 null 时不显示
     * @param xAxisTextSize 标签文字大小（sp）
     * @param barColor      柱子颜色，为 null 时用默认颜色
     */
    public static void setBarChart(BarChart barChart, List<String> xAxisValue, List<Float> yAxisValue,
                                   String title, float xAxisTextSize, Integer barColor) {
        barChart.setTitle(title);
        barChart.setLabelTextSize(xAxisTextSize);
        if (barColor != null) {
            barChart.setBarColor(barColor);
        }
        barChart.setData(xAxisValue, yAxisValue);
    }
}
