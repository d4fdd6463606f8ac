package com.dalrelor.backbench;

import app.widget.BaseWidgetProvider;

/** Streak widget: the streak count and the last seven days as dots. */
public class WidgetStreak extends BaseWidgetProvider {
    /** The seven dots and their weekday labels, oldest first. */
    public static final int[] dotIds = {R.id.wg_w0, R.id.wg_w1, R.id.wg_w2, R.id.wg_w3,
            R.id.wg_w4, R.id.wg_w5, R.id.wg_w6};
    public static final int[] labelIds = {R.id.wg_wl0, R.id.wg_wl1, R.id.wg_wl2, R.id.wg_wl3,
            R.id.wg_wl4, R.id.wg_wl5, R.id.wg_wl6};

    @Override public final String getWidgetKind() { return "streak"; }
}
