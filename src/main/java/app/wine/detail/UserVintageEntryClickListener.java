package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.usercorrections.activities.EditWineActivity;

/**
 * A row of the user's own log on the wine page (cellar, note, place, price); a tap opens the
 * entry for editing, which reports back with request code 2005; the note (kind 1) is edited in its dialog.
 */
public class UserVintageEntryClickListener implements View.OnClickListener {

    public final LogEntryAdapter adapter;
    public final UserVintage userVintage;
    public final int kind;

    public UserVintageEntryClickListener(LogEntryAdapter adapter, UserVintage userVintage, int kind) {
        this.adapter = adapter;
        this.userVintage = userVintage;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            AddEditPersonalNoteDialogFragment.newInstance(userVintage.getLocal_id()).show(adapter.activity.getSupportFragmentManager(), "personal note");
            return;
        }
        Intent intent = new Intent(adapter.activity, EditWineActivity.class);
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        adapter.activity.startActivityForResult(intent, 2005);
    }
}
