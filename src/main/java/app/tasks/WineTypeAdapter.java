/*
 * Supplies one list row per WineType constant in declaration order, with position serving as both
 * index and id. Rows reuse convertView through a holder stored in its tag. Each row shows the
 * type's display name, and only the row equal to selectedType carries a checkmark drawable.
 */
package app.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.scan.ui.WineTypeNames;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

/**
 * Adapter listing all wine types, marking the selected one with a checkmark.
 */
public class WineTypeAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    /**
     * Stays null with the one-argument constructor, in which case no row is checked.
     */
    public WineType selectedType = null;

    public WineTypeAdapter(AppCompatActivity context, WineType selectedType) {
        super();
        this.selectedType = selectedType;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public WineTypeAdapter(AppCompatActivity context) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return WineType.values().length;
    }

    @Override
    public Object getItem(int index) {
        return WineType.values()[index];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WineTypeViewHolder holder;

        // Inflate a view template
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.select_winetype_item, parent, false);

            // Configure the view holder
            holder = new WineTypeViewHolder();

            holder.label = (TextView) convertView.findViewById(R.id.txtWineType);
            convertView.setTag(holder);
        } else {
            holder = (WineTypeViewHolder) convertView.getTag();
        }

        WineType wineType = WineType.values()[position];

        // The display name is resolved with the application instance rather than the passed
        // activity.
        holder.label.setText(WineTypeNames.displayName(wineType, CoreApplication.instance));

        if (wineType.equals(selectedType)) {
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
        } else {
            // Drawables are cleared explicitly because a recycled view may still carry another
            // row's checkmark.
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return convertView;
    }

    public static class WineTypeViewHolder {
        public TextView label;
    }
}
