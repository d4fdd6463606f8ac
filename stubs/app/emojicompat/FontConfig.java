/* Stand-in for AndroidX Emoji2's FontRequestEmojiCompatConfig (plain declaration: only library-internal code uses it). */
package app.emojicompat;

public class FontConfig {
    public FontMetadataLoader loader;
}
