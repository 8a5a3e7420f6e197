/*
 * Joins several ListAdapters into one list in which each section is a header row followed by that
 * section's rows. Every lookup walks the sections in order and subtracts count + 1 per section
 * until the position falls inside one. Each section's view types are shifted past the header type
 * and past the types of earlier sections, so ListView recycling never mixes views from different
 * sections.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * A list of sections, each a header row followed by the rows of its own adapter.
 */
public class CategoryAdapter extends BaseAdapter {

    /**
     * Headers use type 0, which is why section types start at 1.
     */
    public static final int TYPE_HEADER = 0;

    public final Context context;
    /**
     * headers and sections are parallel lists; addSection keeps their indexes matched.
     */
    public final List<String> headers = new ArrayList<>();
    public final List<Adapter> sections = new ArrayList<>();

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void addSection(String header, Adapter section) {
        headers.add(header);
        sections.add(section);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter section : sections) {
            // The +1 is the header. Sections of 2 and 3 rows give 7 positions.
            count += section.getCount() + 1;
        }
        return count;
    }

    /** The header text or the section's item at the position. */
    @Override
    public Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter section = sections.get(i);
            // After earlier sections are subtracted, relative position 0 is this section's header.
            // With sections of 2 and 3 rows, position 3 is the second header.
            if (position == 0) {
                return headers.get(i);
            }
            // Relative positions 1 to count are the section's rows at count - 1; position 5 above
            // gives the second section's row 1.
            if (position <= section.getCount()) {
                return section.getItem(position - 1);
            }
            // A position past every section returns null.
            position -= section.getCount() + 1;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Starts at 1 for the header type, then adds each section's type count.
        int count = 1;
        for (Adapter section : sections) {
            count += section.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Section A with one type uses type 1, and a later section B with two types uses types 2
        // and 3.
        int type = 1;
        for (Adapter section : sections) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position <= section.getCount()) {
                return type + section.getItemViewType(position - 1);
            }
            position -= section.getCount() + 1;
            type += section.getViewTypeCount();
        }
        // A position past the end gives -1, which is not a valid type.
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Headers are disabled, so not every row is enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter section = sections.get(i);
            if (position == 0) {
                // The cast depends on the view types: ListView only passes a convertView of the
                // same type, and for header rows that is a header view.
                TextView header = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.category_header, parent, false));
                header.setText(headers.get(i));
                return header;
            }
            if (position <= section.getCount()) {
                // The section gets its own relative position and the recycled view, which came
                // from one of its own types.
                return section.getView(position - 1, convertView, parent);
            }
            position -= section.getCount() + 1;
        }
        return null;
    }
}
