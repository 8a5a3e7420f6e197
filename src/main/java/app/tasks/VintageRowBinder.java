/*
 * Routes clicks on the action items of a user vintage row to a single listener. ActionRow keeps a
 * link back to its binder in this$0, and handleActionClick forwards an item to that binder's
 * listener. ActionItem only holds the views of one item: the whole item, title, subtitle and
 * image.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds rows of user vintages; each row holds action items whose clicks go to the binder's listener.
 */
public final class VintageRowBinder {
    public interface Listener {
        void onActionClick(ActionRow.ActionItem actionItem);
    }

    public final Listener listener;

    public VintageRowBinder(Listener listener) {
        this.listener = listener;
    }

    /**
     * Takes the binder as an argument. The listener is not checked here, so a binder built with a
     * null listener throws NullPointerException on the first click.
     */
    public static void handleActionClick(VintageRowBinder binder, ActionRow.ActionItem actionItem) {
        binder.listener.onActionClick(actionItem);
    }

    public static final class ActionRow {
        public final VintageRowBinder this$0;

        public ActionRow(VintageRowBinder binder) {
            this.this$0 = binder;
        }

        public static final class ActionItem {
            public final View itemView;
            public final TextView title;
            public final TextView subtitle;
            public final ImageView image;

            public ActionItem(View itemView, TextView title, TextView subtitle, ImageView image) {
                this.itemView = itemView;
                this.title = title;
                this.subtitle = subtitle;
                this.image = image;
            }
        }
    }
}
