/* Stand-in for AndroidX Work's runtime extras handed to Processor.startWork (plain declaration: only library-internal code uses it). */
package app.workcore;

public class WorkerResult {
}
