/* Stand-in for AndroidX Work's StartStopToken (androidx.work.impl.StartStopToken) (plain declaration: only library-internal code uses it). */
package androidx.work.impl;

public class StartStopToken {
}
