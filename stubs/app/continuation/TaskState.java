/* Stand-in for the library Task state handed to the coroutine bridge (role unclear) (plain declaration: only library-internal code uses it). */
package app.continuation;

public class TaskState {
}
