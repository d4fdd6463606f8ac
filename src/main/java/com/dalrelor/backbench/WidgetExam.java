package com.dalrelor.backbench;

import app.widget.BaseWidgetProvider;

/** Exam widget: up to three exam rows. */
public class WidgetExam extends BaseWidgetProvider {
    /** The view ids of each row, in row order. */
    public static final int[][] ROWS = {{R.id.wg_e0, R.id.wg_e0_n, R.id.wg_e0_d}, {R.id.wg_e1, R.id.wg_e1_n, R.id.wg_e1_d},
            {R.id.wg_e2, R.id.wg_e2_n, R.id.wg_e2_d}};

    /**
     * ROWS holds three rows of three ids; a fourth exam has no row.
     */
    @Override public final String getWidgetKind() { return "exam"; }
}
