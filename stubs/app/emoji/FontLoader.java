/* Stand-in for AndroidX Emoji2's font loader (plain declaration: only library-internal code uses it). */
package app.emoji;

public class FontLoader {
    public Object source;
}
