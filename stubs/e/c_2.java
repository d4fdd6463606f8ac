/* Stand-in for AndroidX Activity's ActivityResultCallback (androidx.activity.result.ActivityResultCallback). */
package e;

public interface c_2 {
    void a(Object result);
}
