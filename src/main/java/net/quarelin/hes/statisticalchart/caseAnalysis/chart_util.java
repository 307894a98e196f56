/*
 * Supplies a fixed set of six RGB colors that the statistics charts read by index.
 */
package net.quarelin.hes.statisticalchart.caseAnalysis;

import android.graphics.Color;

/**
 * 统计图表公用的配色：饼图各扇区按顺序取色，扇区多于颜色时循环使用。
 */
public class chart_util {

    public static final int[] MATERIAL_COLORSS = {
            Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60),
            Color.rgb(52, 152, 219), Color.rgb(155, 89, 182), Color.rgb(230, 126, 34)
    };
}
