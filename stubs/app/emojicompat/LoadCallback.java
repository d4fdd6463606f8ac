/* Stand-in for AndroidX Emoji2's executor-bound metadata loader callback (plain declaration: only library-internal code uses it). */
package app.emojicompat;

import java.util.concurrent.ThreadPoolExecutor;

import app.workmodel.MetadataLoaderCallback;

public class LoadCallback {
    public LoadCallback(MetadataLoaderCallback callback, ThreadPoolExecutor executor) {
    }
}
