/* Stand-in for AndroidX Work's Configuration (androidx.work.Configuration) (plain declaration: only library-internal code uses it). */
package androidx.work;

public class Configuration {
}
