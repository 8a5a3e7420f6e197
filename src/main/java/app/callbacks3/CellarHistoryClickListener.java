/*
 * Opens the cellar transactions screen for a vintage from a log entry on the wine page. The
 * vintage id is always sent. The user's local vintage and a specific cellar record are added when
 * known, and the record also tells the screen whether it was a drink or an add.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import app.wine.detail.LogEntryAdapter;

import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * The cellar history entry on the wine page opens the cellar screen of the vintage, editing the
 * record the entry shows (bottles added or drunk).
 */
public class CellarHistoryClickListener implements View.OnClickListener {
    public final LogEntryAdapter adapter;
    public final UserVintage userVintage;
    public final Vintage vintage;
    /**
     * Mutable and optional, set after construction. Left null, the screen opens without a
     * particular record.
     */
    public UserCellar record;

    public CellarHistoryClickListener(LogEntryAdapter adapter, UserVintage userVintage, Vintage vintage) {
        this.adapter = adapter;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, MyCellarTransactionsActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId());
        // A vintage with no user row opens without a local user vintage id.
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        if (record != null) {
            intent.putExtra("history_cellar", record.getLocal_id());
            // Only consume records map to drink_wine. Any other type, including null, maps to
            // add_wine.
            intent.putExtra("from", CellarHistoryType.consume.equals(record.getType()) ? "drink_wine" : "add_wine");
        }
        adapter.activity.startActivity(intent);
    }
}
