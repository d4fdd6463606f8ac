/* Stand-in for AndroidX Emoji2's FontRequestMetadataLoader (plain declaration: only library-internal code uses it). */
package app.emojicompat;

import java.util.concurrent.Executor;

public class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;

    public void load(LoadCallback callback) {
    }
}
