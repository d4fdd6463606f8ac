package app.view;

import a2.l_2;

import android.view.View;
import android.view.ViewTreeObserver;

import app.view.d_2;

/**
 * Holds frames back until a DrawGate lets them through. Kinds differ only in how the gate is
 * reached from action.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final int kind;
  public final l_2 action;
  public final View view;

  public PreDrawListener(l_2 fun, View view, int i) {
    this.kind = i;
    this.action = fun;
    this.view = view;
  }

  @Override
  public final boolean onPreDraw() {
    switch (this.kind) {
      case 0:
        l_2 fun = this.action;
        boolean doesNotNeedToDraw = ((DrawGate) fun.c).canDraw();
        if (doesNotNeedToDraw) {
          return false;
        } else {
          View view = this.view;
          // Removed once the gate opens, so it is never polled again after the first drawn frame.
          view.getViewTreeObserver().removeOnPreDrawListener(this);
          return true;
        }
      default:
        fun = this.action;
        doesNotNeedToDraw = ((DrawGate) ((d_2) fun).c).canDraw();
        if (doesNotNeedToDraw) {
          return false;
        } else {
          View view = this.view;
          view.getViewTreeObserver().removeOnPreDrawListener(this);
          return true;
        }
    }
  }
}
