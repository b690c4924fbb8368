/*
 * Maps each setting name to a colour resource and turns it into a drawable colour when asked;
 * DEFAULT carries 0, which is never a valid resource id.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/**
 * The colours a user can pick for highlighting unmatched bets on the ladder; the names are the
 * values stored by the settings' colour lists (PrefsArrayLadderUnmatchedColorValues). DEFAULT means
 * no highlight.
 */
public enum ColorSetting {
    DEFAULT(0),
    RED(R.color.LadderHighlightRed),
    ORANGE(R.color.LadderHighlightOrange),
    YELLOW(R.color.LadderHighlightYellow),
    GREEN(R.color.LadderHighlightGreen),
    BLUE(R.color.LadderHighlightBlue),
    PURPLE(R.color.LadderHighlightPurple);

    public final int colorResId;

    ColorSetting(int colorResId) {
        this.colorResId = colorResId;
    }

    /** The colour to draw with, or null for DEFAULT, which leaves the text as it is. */
    public final Integer resolve(Context context) {
        // For RED this returns the ARGB int of R.color.LadderHighlightRed for the context's theme;
        // for DEFAULT it returns null without touching the context.
        return colorResId == 0 ? null : context.getColor(colorResId);
    }
}
