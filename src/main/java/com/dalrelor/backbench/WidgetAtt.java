package com.dalrelor.backbench;

import app.widget.BaseWidgetProvider;

/** Attendance widget: up to six subject rows. */
public class WidgetAtt extends BaseWidgetProvider {
    /** The view ids of each row, in row order. */
    public static final int[][] ROWS = {{R.id.wg_a0, R.id.wg_a0_n, R.id.wg_a0_s, R.id.wg_a0_b, R.id.wg_a0_p},
            {R.id.wg_a1, R.id.wg_a1_n, R.id.wg_a1_s, R.id.wg_a1_b, R.id.wg_a1_p},
            {R.id.wg_a2, R.id.wg_a2_n, R.id.wg_a2_s, R.id.wg_a2_b, R.id.wg_a2_p},
            {R.id.wg_a3, R.id.wg_a3_n, R.id.wg_a3_s, R.id.wg_a3_b, R.id.wg_a3_p},
            {R.id.wg_a4, R.id.wg_a4_n, R.id.wg_a4_s, R.id.wg_a4_b, R.id.wg_a4_p},
            {R.id.wg_a5, R.id.wg_a5_n, R.id.wg_a5_s, R.id.wg_a5_b, R.id.wg_a5_p}};

    /**
     * ROWS has six rows of five ids each, wg_aN first, then its four parts. A seventh subject has
     * no row.
     */
    @Override public final String getWidgetKind() { return "att"; }
}
