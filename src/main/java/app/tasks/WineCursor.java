package app.tasks;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows are the rows of a database cursor.
 */
public abstract class WineCursor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Cursor cursor;

    /** Shows the new cursor's rows; the old cursor is closed. */
    public void swapCursor(Cursor newCursor) {
        if (cursor != null && cursor != newCursor) {
            cursor.close();
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }
}
