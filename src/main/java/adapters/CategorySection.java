package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import soltator.web.app.R;

/**
 * The place categories of one section, one row each.
 */
public class CategorySection extends ArrayAdapter<String> {

    public CategorySection(Context context, String[] categories) {
        super(context, R.layout.category_item, R.id.category_name, categories);
    }
}
