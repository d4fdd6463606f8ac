/* Stand-in for Firebase datatransport's DefaultScheduler (plain declaration: only library-internal code uses it). */
package n2;

public class a_2 {
    // workScheduler
    public WorkScheduler a;
    // eventStore
    public Object d;

    public interface WorkScheduler {
        // schedule(TransportContext, int attemptNumber, boolean force)
        void f(i2.j_2 transportContext, int attemptNumber, boolean force);
    }
}
