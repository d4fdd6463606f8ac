/* Stand-in for merged library static helpers (Emoji2 font-config lookup, Work generational id) (plain declaration: only library-internal code uses it). */
package app.util;

import app.emojicompat.FontConfig;
import androidx.work.impl.model.WorkGenerationalId;

public class Util {
    public static FontConfig loadFontConfig(Object source) {
        return null;
    }

    public static WorkGenerationalId generationalIdOf(Object workSpec) {
        return null;
    }
}
