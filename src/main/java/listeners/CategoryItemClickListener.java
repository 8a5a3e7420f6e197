/*
 * Handles a tap in the category picker's list by sending the tapped entry back as the result, then
 * finishing the activity with its transition.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCategoryActivity;

/**
 * Returns the tapped category as "categoryName" and closes the picker.
 */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectCategoryActivity activity;

    public CategoryItemClickListener(SelectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The cast requires the adapter's items to be Strings; any other item type throws
        // ClassCastException.
        data.putExtra("categoryName", (String) activity.categoryAdapter.getItem(position));
        activity.setResult(Activity.RESULT_OK, data);
        activity.supportFinishAfterTransition();
    }
}
