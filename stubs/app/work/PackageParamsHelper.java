/* Stand-in for AndroidX Work's future-completing step (role unclear) (plain declaration: only library-internal code uses it). */
package app.work;

public class PackageParamsHelper {
    public void execute() {
    }
}
