/* Stand-in for Play services Tasks' OnCompleteListener (com.google.android.gms.tasks.OnCompleteListener). */
package com.google.android.gms.tasks;

import p3.p;

public interface OnCompleteListener {
    void onComplete(p task);
}
