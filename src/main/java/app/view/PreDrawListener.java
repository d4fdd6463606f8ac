/*
 * Holds back each frame of a view while the splash screen's keep-on-screen condition reports true,
 * then detaches itself so that later frames draw normally.
 */
package app.view;

import androidx.core.splashscreen.SplashScreen;

import android.view.View;
import android.view.ViewTreeObserver;


public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final int kind;
  public final SplashScreen.Impl action;
  public final View view;

  public PreDrawListener(SplashScreen.Impl fun, View view, int i) {
    this.kind = i;
    this.action = fun;
    this.view = view;
  }

  @Override
  public final boolean onPreDraw() {
    // Every kind value runs the same check, so kind does not change the outcome.
    switch (this.kind) {
      case 0:
        SplashScreen.Impl fun = this.action;
        boolean doesNotNeedToDraw = fun.keepOnScreenCondition.canDraw();
        if (doesNotNeedToDraw) {
          // Returning false cancels this draw pass; the listener stays registered and checks again
          // before the next frame.
          return false;
        } else {
          View view = this.view;
          // Once the condition clears, removing the listener stops the check on later frames.
          view.getViewTreeObserver().removeOnPreDrawListener(this);
          return true;
        }
      default:
        fun = this.action;
        doesNotNeedToDraw = fun.keepOnScreenCondition.canDraw();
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
