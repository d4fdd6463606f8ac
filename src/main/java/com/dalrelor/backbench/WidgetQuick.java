package com.dalrelor.backbench;

import app.widget.BaseWidgetProvider;

/** Quick-links widget: four buttons that open the app on a page. */
public class WidgetQuick extends BaseWidgetProvider {
    public static final int[] buttonIds = {R.id.wg_q0, R.id.wg_q1, R.id.wg_q2, R.id.wg_q3};
    public static final int[] labelIds = {R.id.wg_ql0, R.id.wg_ql1, R.id.wg_ql2, R.id.wg_ql3};
    /** The routes the buttons open, in button order: Today, Attendance, Exams, Focus. */
    public static final String[] links = {"/#today", "/#att", "/#exam", "/#focus"};

    @Override public final String getWidgetKind() { return "quick"; }
}
