/* Stand-in for kotlinx.coroutines' Job.Key (plain declaration: only library-internal code uses it). */
package l5;

public class t_2 {
    public static t_2 c;
}
