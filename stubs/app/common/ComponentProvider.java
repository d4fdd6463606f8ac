/* Stand-in for a Firebase component type (role unclear) (plain declaration: only library-internal code uses it). */
package app.common;

public class ComponentProvider {
}
