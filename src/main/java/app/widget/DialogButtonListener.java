package app.widget;

import android.app.Dialog;
import android.view.View;

import com.dalrelor.backbench.BackbenchActivity;

/** Click listener that either dismisses a dialog or asks the user to unlock the app. */
public final class DialogButtonListener implements View.OnClickListener {

	public final int kind;

	public final Object target;

	public DialogButtonListener(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(final View view) {
		switch (kind) {
			case 0 -> {
				final Dialog dialog = (Dialog) target;
				dialog.dismiss();
			}
			default -> {
				final BackbenchActivity activity = (BackbenchActivity) target;
				activity.authenticateBiometric("Unlock Backbench", new ActionRunnable(activity, 1), null);
			}
		}
	}
}
