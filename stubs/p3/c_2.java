/* Stand-in for Play services Tasks' OnCompleteListener (com.google.android.gms.tasks.OnCompleteListener). */
package p3;

public interface c_2 {
    void c(p task);
}
