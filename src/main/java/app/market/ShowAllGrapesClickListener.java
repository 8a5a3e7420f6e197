/*
 * Starts the grape browser activity from the adapter's activity, passing ObjectTypeId.GRAPE as the
 * "object_type" extra.
 */
package app.market;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.activities.GrapeBrowserActivity;

/** "Show all grapes" under a taste profile list: opens the grapes browser. */
public final class ShowAllGrapesClickListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public ShowAllGrapesClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity is both the intent's context and the starter, so it must be set
        // before a click.
        Intent intent = new Intent(adapter.activity, GrapeBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.GRAPE);
        adapter.activity.startActivity(intent);
    }
}
