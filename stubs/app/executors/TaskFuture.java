/* Stand-in for a library SettableFuture subclass (role unclear) (plain declaration: only library-internal code uses it). */
package app.executors;

import app.future.SettableFuture;

public class TaskFuture extends SettableFuture {
}
