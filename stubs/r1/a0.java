/* Stand-in for AndroidX Work's PeriodicWorkRequest.Builder (androidx.work.PeriodicWorkRequest.Builder). */
package r1;

import d1.v_2;

public final class a0 extends v_2 {
    public a0(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    public Object b() {
        return new b0_2(b);
    }
}
