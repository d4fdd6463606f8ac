/*
 * Routes back-gesture events to one of two targets chosen by the constructor. Mode 0 holds a
 * BackbenchActivity and forwards a back press to the page's script. Mode 1 holds a FragmentManager
 * and forwards a cancelled back gesture to it. The start and progress hooks do nothing in either
 * mode. setEnabled stores the flag and pushes a recomputed state to each registered child.
 */
package app.widget;

import android.util.Log;

import com.dalrelor.backbench.BackbenchActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.activity.BackEventCompat;
import androidx.fragment.app.FragmentManager;

@SuppressWarnings({"UnknownNullness", "NullableProblems"})
public final class BackDispatcher {

	// Selects the branch in each handler and fixes the runtime type of target: 0 pairs with an
	// activity and 1 with a fragment manager. The casts below rely on the constructors always
	// setting both together.
	public int mode;

	public Object target;

	public final CopyOnWriteArrayList callbacks;

	public final ArrayList children = new ArrayList();

	public boolean enabled;

	public BackDispatcher(boolean enabled) {
		this.enabled = enabled;
		this.callbacks = new CopyOnWriteArrayList();
	}

	public void handleBackCancelled() {
		switch (this.mode) {
			default:
				return;
			case 1:
			{
				FragmentManager fragmentManager = (FragmentManager) this.target;
				if (FragmentManager.isLoggingEnabled(3)) {
					Log.d("FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
				}

				fragmentManager.d();
			}
		}
	}

	public final void handleBackProgressed(BackEventCompat event) {
	}

	/**
	 * Mode 0 asks the page's back hook; BackPressCallback acts on its answer. After a renderer
	 * crash there is no WebView until the activity is recreated, so nothing is asked.
	 */
	public final void handleBackPressed() {
		switch (this.mode) {
			case 0:
				BackbenchActivity activity = (BackbenchActivity) this.target;
				if (activity.webView == null) return;
				activity.webView.evaluateJavascript("(window.BBNative&&BBNative.back)?BBNative.back():''",
						new BackPressCallback(activity));
				return;
			default:
		}
	}

	public final void handleBackStarted(BackEventCompat event) {
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		ArrayList children = this.children;
		int size = children.size();

		// A child ends up active only when both its e flag and the new value are true. Its
		// listener is called only when that value changes and a holder with a non-null listener
		// exists, so repeated calls with the same value notify nothing.
		for(int index = 0; index < size; ++index) {
			Object item = children.get(index);
			c.p child = (c.p)item;
			boolean active;
			if (child.e && enabled) {
				active = true;
			} else {
				active = false;
			}

			if (child.b == active) {
				continue;
			}

			child.b = active;
			a2.i holder = child.c;
			if (holder == null) {
				continue;
			}

			b1.e_2 listener = (b1.e_2)holder.b;
			if (listener != null) {
				listener.b();
			}
		}
	}

	// Starts disabled, unlike the activity constructor, which starts enabled.
	public BackDispatcher(FragmentManager fragmentManager) {
		this(false);
		this.mode = 1;
		this.target = fragmentManager;
	}

	public BackDispatcher(BackbenchActivity activity) {
		this(true);
		this.mode = 0;
		this.target = activity;
	}
}
