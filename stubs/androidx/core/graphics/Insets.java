/* Stand-in for AndroidX Core's Insets (androidx.core.graphics.Insets). */
package androidx.core.graphics;

public final class Insets {
    public final int left, top, right, bottom;

    /**
     * AndroidX creates these through Insets.of.
     */
    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
