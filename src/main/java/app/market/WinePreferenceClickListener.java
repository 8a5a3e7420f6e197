/*
 * Saves a wine preference for the clicked row. It reads the row's type, item id and name from the
 * adapter's shared cursor at the holder's binding position. The type string is mapped to an
 * ObjectTypeId, and the id is used to find any existing preference. All of it goes to the
 * adapter's updater. The cursor position is saved and restored around each read so the adapter's
 * own use of the cursor is not disturbed.
 */
package app.market;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;

import app.injection.ClickHandler;
import app.tasks.WineCursor;

public class WinePreferenceClickListener extends ClickHandler {
    public final WinePreferenceAdapter adapter;
    public final WinePreferenceAdapter.PreferenceViewHolder holder;

    public WinePreferenceClickListener(WinePreferenceAdapter adapter, WinePreferenceAdapter.PreferenceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void handleClick(View view) {
        ObjectTypeId preferenceType;
        // The adapter is used through its WineCursor type to reach the cursor.
        final WineCursor wineCursor = this.adapter;
        final int idx = holder.getBindingAdapterPosition();
        // Need to restore last position when done.
        final int position = wineCursor.cursor.getPosition();
        wineCursor.cursor.moveToPosition(idx);
        // Column 1 holds the type string matched below.
        String type = wineCursor.cursor.getString(1);
        wineCursor.cursor.moveToPosition(position);

        switch (type) {
            case "WINE_STYLE":
                preferenceType = ObjectTypeId.STYLE;
                break;

            case "REGION":
                preferenceType = ObjectTypeId.REGION;
                break;

            case "GRAPE":
                preferenceType = ObjectTypeId.GRAPE;
                break;

            // Any unrecognised type is saved as STYLE.
            default:
                preferenceType = ObjectTypeId.STYLE;
        }

        // Do this to get the pertaining data for this row, then restore position again!
        final int restore = adapter.cursor.getPosition();
        adapter.cursor.moveToPosition(holder.getBindingAdapterPosition());
        // Columns 2 and 3 hold the item id and display name.
        long itemId = adapter.cursor.getLong(2);
        String name = adapter.cursor.getString(3);
        adapter.cursor.moveToPosition(restore);

        // Without a saved preference for this id, null is passed as the preference's type.
        UserWinePreference value = adapter.preferences.get(Long.valueOf(itemId));
        adapter.updater.savePreference(preferenceType, itemId, value != null ? value.getTypeOf() : null, name);
    }
}
