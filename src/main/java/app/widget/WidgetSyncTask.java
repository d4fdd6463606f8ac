package app.widget;

import android.content.Context;

import com.dalrelor.backbench.InboxWorker;

/**
 * Mode 0 saves or clears the signed-in secret; every other mode stores the widget snapshot and
 * refreshes widgets.
 */
public final class WidgetSyncTask implements Runnable {
  public final int mode;

  public final Context context;

  public final String argument;

  public WidgetSyncTask(int mode, Context context, String argument) {
    this.mode = mode;
    this.context = context;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: // save the signed-in secret (or clear it on an empty string → sign-out)
        Context context = this.context;
        String argument = this.argument;
        // Read before saving so the comparison below sees the previous account.
        String old = WidgetHelper.loadSecret(context);
        // Mode 0 needs a non-null argument; only the default branch turns null into empty.
        if (argument.isEmpty()) {
          WidgetHelper.saveSecret(context, null);
          InboxWorker.cancelInboxSync(context);
          // Blank the stored snapshot so widgets don't keep showing the signed-out account.
          context
              .getSharedPreferences("bb_widget", Context.MODE_PRIVATE)
              .edit()
              .putString("snap", "")
              .apply();
          WidgetHelper.refreshWidgets(context);
        } else {
          // A different account drops the prior account's cached inbox state.
          boolean flush = old == null || !old.equals(argument);
          if (flush) {
            context
                .getSharedPreferences("bb_inbox", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("fresh", true) // new account → wipe + restart clock
                .putLong("since", 0L)
                .putString("shown", "[]")
                .apply();
          }
          // Saved after the inbox reset so the sync scheduled next starts from the reset state.
          WidgetHelper.saveSecret(context, argument);
          InboxWorker.scheduleInboxSync(context);
        }
        return;
      default: // store the widget snapshot and refresh the widgets
        Context context2 = this.context;
        String argument2 = this.argument;
        // Null is stored as an empty snapshot, the same value sign-out writes.
        if (argument2 == null) argument2 = "";
        context2
            .getSharedPreferences("bb_widget", Context.MODE_PRIVATE)
            .edit()
            .putString("snap", argument2)
            .apply();
        WidgetHelper.refreshWidgets(context2);
        return;
    }
  }
}
