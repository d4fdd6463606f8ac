package com.dalrelor.backbench;

import android.view.View;
import android.widget.RemoteViews;

import app.widget.BaseWidgetProvider;

/** The "today" widget. */
public class Widget extends BaseWidgetProvider {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /** Shows only the given one of the four status lines, with the given text. */
    public static void setStatus(RemoteViews views, int state, String text) {
        // A state outside 0 to 3 hides all four lines and sets no text.
        int[] ids = {R.id.wg_st0, R.id.wg_st1, R.id.wg_st2, R.id.wg_st3};
        for (int i = 0; i < 4; i++) {
            // Only the chosen line is visible; the other three are removed from the layout.
            views.setViewVisibility(ids[i], i == state ? View.VISIBLE : View.GONE);
            if (i == state) {
                views.setTextViewText(ids[i], text);
            }
        }
    }

    @Override public final String getWidgetKind() { return "today"; }
}
