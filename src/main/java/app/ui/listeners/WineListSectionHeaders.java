/*
 * Supplies section headers for a wine list backed by the fragment adapter's cursor, reading the
 * SECTION column. Each lookup saves the cursor position, moves to the row it needs and moves back,
 * so the adapter's cursor stays where it was. A row starts a section when it is row 0 or its
 * capitalized section differs from the previous row's. Titles are the section text with its first
 * letter upper-cased.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.text.TextUtils;

import app.ui.sections.SectionHeaderDecoration;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.fragments.BaseWineListFragment;

public class WineListSectionHeaders implements SectionHeaderDecoration.SectionCallback {

    public final BaseWineListFragment fragment;

    public WineListSectionHeaders(BaseWineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isSectionStart(int pos) {
        // -1 means no position, and it never starts a section.
        if (pos == -1) {
            return false;
        }
        Cursor cursor = fragment.wineAdapter.cursor;
        String previousString;
        int saved = cursor.getPosition();
        cursor.moveToPosition(pos);
        String currentString = capitalizeSection(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name())));
        // For the first row, the previous value is set to the current one; row 0 still returns
        // true through the pos check below.
        if (!cursor.isFirst()) {
            cursor.moveToPrevious();
            previousString = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
            cursor.moveToPosition(saved);
        } else {
            previousString = currentString;
            cursor.moveToPosition(saved);
        }
        previousString = capitalizeSection(previousString);
        // Both values are capitalized before comparing, so "red" after "Red" matches and gets no
        // new header.
        if (pos != 0 && currentString != null && currentString.equals(previousString)) {
            return false;
        }
        return true;
    }

    @Override
    public CharSequence getSectionTitle(int pos) {
        if (pos == -1) {
            // -1 yields an empty title rather than touching the cursor.
            return "";
        }
        Cursor cursor = fragment.wineAdapter.cursor;
        int saved = cursor.getPosition();
        cursor.moveToPosition(pos);
        String currentString = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
        cursor.moveToPosition(saved);
        return capitalizeSection(currentString);
    }

    public final String capitalizeSection(final String section) {
        // Only the first character changes: "white" becomes "White", "a" becomes "A", and null or
        // empty gives "".
        return TextUtils.isEmpty(section) ? "" : (section.substring(0, 1).toUpperCase() +
            (section.length() > 1 ? section.substring(1) : ""));
    }

    @Override
    public int getSectionType(int pos) {
        // Every header uses type 0.
        return 0;
    }

}
