/*
 * Draws a titled vertical list into a container. The constructor adds an empty vertical layout,
 * and each refresh rebuilds it from titleResId and items. Set both fields before calling refresh,
 * since titleResId goes to setText as a string resource.
 */
package app.pagedetail;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.marketsection.activities.PageDetailBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list section of a page (for example the region's grapes).
 */
public class PageDetailViewModel {
    public PageDetailBaseActivity activity;
    public int titleResId;
    public List<?> items = new ArrayList<>();
    public final LinearLayout view;

    public PageDetailViewModel(PageDetailBaseActivity activity, ViewGroup container) {
        this.activity = activity;
        this.view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        container.addView(view);
    }

    public void refresh() {
        view.removeAllViews();
        TextView title = new TextView(activity);
        title.setText(titleResId);
        title.setTextSize(18f);
        view.addView(title);
        for (Object item : items) {
            TextView row = new TextView(activity);
            // Grapes show their name; any other item shows its string form, so a null item shows
            // as "null".
            row.setText(item instanceof Grape ? ((Grape) item).getName() : String.valueOf(item));
            view.addView(row);
        }
    }
}
