/* Stand-in for the library suspend lambda that completes a future from a coroutine block (plain declaration: only library-internal code uses it). */
package m0;

public class q_2 extends v4.g_2 implements c5.p {
    public q_2(c5.p block, s.i completer, Object continuation) {
    }
}
