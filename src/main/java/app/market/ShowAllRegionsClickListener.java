package app.market;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.RegionBrowserActivity;

/** "Show all regions" under a taste profile list: opens the regions browser. */
public final class ShowAllRegionsClickListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;

    public ShowAllRegionsClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, RegionBrowserActivity.class);
        adapter.activity.startActivity(intent);
    }
}
