/* Stand-in for Play services' TaskCompletionSource (plain declaration: only library-internal code uses it). */
package app.tasks;

public class TaskCompletion {
    public void setResult(Object result) {
    }

    public void setException(Exception exception) {
    }
}
