/*
 * Starts the style browser activity from the adapter's activity, passing ObjectTypeId.STYLE as the
 * "object_type" extra.
 */
package app.market;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.activities.StyleBrowserActivity;

/** "Show all styles" under a taste profile list: opens the styles browser. */
public final class ShowAllStylesClickListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public ShowAllStylesClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity is both the intent's context and the starter, so it must be set
        // before a click.
        Intent intent = new Intent(adapter.activity, StyleBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.STYLE);
        adapter.activity.startActivity(intent);
    }
}
