/* Stand-in for the library coroutine-to-Task bridge (role unclear) (plain declaration: only library-internal code uses it). */
package app.coroutine;

import app.continuation.TaskState;

public class CoroutineTask {
    public void complete(TaskState state) {
    }
}
