package app.wine.detail;

import android.view.View;

/**
 * One row of the user's log on the wine page: an icon and text, an optional click, and an
 * optional action (icon, text, click) at its end.
 */
public class LogEntry {
    public final int type;
    public final int iconRes;
    public final String text;
    public final View.OnClickListener clickListener;
    public final Integer actionIconRes;
    public final Integer actionTextRes;
    public final View.OnClickListener actionClickListener;

    public LogEntry(int type, int iconRes, String text, View.OnClickListener clickListener, Integer actionIconRes,
            Integer actionTextRes, View.OnClickListener actionClickListener) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
        this.clickListener = clickListener;
        this.actionIconRes = actionIconRes;
        this.actionTextRes = actionTextRes;
        this.actionClickListener = actionClickListener;
    }
}
