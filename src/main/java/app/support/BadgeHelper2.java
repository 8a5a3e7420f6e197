package app.support;

import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * Shows a count on a toolbar icon's badge; none when the count is zero.
 */
public final class BadgeHelper2 {
    private BadgeHelper2() {
    }

    public static void setCount(long count, View icon, boolean animate) {
        TextView badge = icon.findViewById(R.id.badge);
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        if (animate && count > 0) {
            badge.setScaleX(0.5f);
            badge.setScaleY(0.5f);
            badge.animate().scaleX(1f).scaleY(1f).start();
        }
    }
}
