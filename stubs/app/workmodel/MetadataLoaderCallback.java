/* Stand-in for AndroidX Emoji2's MetadataRepoLoaderCallback (EmojiCompat.MetadataRepoLoaderCallback) (plain declaration: only library-internal code uses it). */
package app.workmodel;

public abstract class MetadataLoaderCallback {
    public abstract void onFailed(Throwable throwable);
}
