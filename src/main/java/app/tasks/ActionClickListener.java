/*
 * Forwards a click on an action view to VintageRowBinder.handleActionClick, passing the outer
 * binder of the stored action row and the action item captured at construction.
 */
package app.tasks;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;

    public final VintageRowBinder.ActionRow binder;

    public final VintageRowBinder.ActionRow.ActionItem actionItem;


    public ActionClickListener(VintageRowBinder.ActionRow actionRow, VintageRowBinder.ActionRow.ActionItem actionItem, int i) {

        this.mode = i;
        this.binder = actionRow;
        this.actionItem = actionItem;
    }

    @Override
    public final void onClick(View view) {

        // Every mode value, including 0, makes the same call.
        switch (mode) {
            case 0:
                VintageRowBinder.handleActionClick(this.binder.this$0, this.actionItem);
                return;
            default:
                VintageRowBinder.handleActionClick(this.binder.this$0, this.actionItem);
                return;
        }
    }
}
