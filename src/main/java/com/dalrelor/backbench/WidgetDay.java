package com.dalrelor.backbench;

import app.widget.BaseWidgetProvider;

/** Day widget: up to six class rows. */
public class WidgetDay extends BaseWidgetProvider {
    /** The view ids of each row, in row order. */
    public static final int[][] ROWS = {{R.id.wg_d0, R.id.wg_d0_bar, R.id.wg_d0_n, R.id.wg_d0_t},
            {R.id.wg_d1, R.id.wg_d1_bar, R.id.wg_d1_n, R.id.wg_d1_t},
            {R.id.wg_d2, R.id.wg_d2_bar, R.id.wg_d2_n, R.id.wg_d2_t},
            {R.id.wg_d3, R.id.wg_d3_bar, R.id.wg_d3_n, R.id.wg_d3_t},
            {R.id.wg_d4, R.id.wg_d4_bar, R.id.wg_d4_n, R.id.wg_d4_t},
            {R.id.wg_d5, R.id.wg_d5_bar, R.id.wg_d5_n, R.id.wg_d5_t}};

    /**
     * ROWS has six rows of four ids each, wg_dN first, then bar, n and t.
     */
    @Override public final String getWidgetKind() { return "day"; }
}
