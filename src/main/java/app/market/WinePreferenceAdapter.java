package app.market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;

import java.util.Map;

import app.tasks.WineCursor;

/**
 * Styles, regions and grapes to pick as preferences. The cursor's columns are: id, type
 * ("WINE_STYLE", "REGION" or "GRAPE"), item id and name. A row is checked when the user already
 * has a preference for its item; a tap hands the row to the updater.
 */
public class WinePreferenceAdapter extends WineCursor {

    public interface PreferenceUpdater {
        void savePreference(ObjectTypeId type, long itemId, TypeOf typeOf, String name);
    }

    public final Map<Long, UserWinePreference> preferences;
    public final PreferenceUpdater updater;

    public WinePreferenceAdapter(Map<Long, UserWinePreference> preferences, PreferenceUpdater updater) {
        this.preferences = preferences;
        this.updater = updater;
    }

    public static class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView name;

        public PreferenceViewHolder(CheckedTextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceViewHolder((CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_checked, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreferenceViewHolder preferenceHolder = (PreferenceViewHolder) holder;
        cursor.moveToPosition(position);
        preferenceHolder.name.setText(cursor.getString(3));
        preferenceHolder.name.setChecked(preferences.containsKey(cursor.getLong(2)));
        preferenceHolder.itemView.setOnClickListener(new WinePreferenceClickListener(this, preferenceHolder));
    }
}
