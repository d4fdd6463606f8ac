/* Stand-in for AndroidX Work's StartStopToken (androidx.work.impl.StartStopToken) (plain declaration: only library-internal code uses it). */
package app.workimpl;

public class StartStopToken {
}
