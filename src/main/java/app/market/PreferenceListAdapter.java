/*
 * Shows each user wine preference as one text row labelled by MixedCaseBinder.objectName, and
 * gives each row an ActionClickListener built with the adapter and that preference. The
 * constructor stores the section title as bandType and the tracker as trackingScreen. A null
 * preference list shows no rows.
 */
package app.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;

import app.support.ActionClickListener;
import app.taltavo.MixedCaseBinder;
import banners.BannerType;

/** One group of the user's wine preferences; tapping one searches wines of it. */
public class PreferenceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The screen that owns the preference lists. */
    public interface Callback {
    }

    public final Context context;
    /**
     * Held as given and may be null.
     */
    public final List<UserWinePreferenceBackend> preferences;
    public final Callback callback;
    public final String bandType;
    public final BannerType trackingScreen;

    public PreferenceListAdapter(Context context, List<UserWinePreferenceBackend> preferences, Callback callback, String sectionTitle, BannerType tracker) {
        this.context = context;
        this.preferences = preferences;
        this.callback = callback;
        this.bandType = sectionTitle;
        this.trackingScreen = tracker;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder never runs against null.
        return preferences != null ? preferences.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, since the bind casts it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserWinePreferenceBackend preference = preferences.get(position);
        ((TextView) holder.itemView).setText(MixedCaseBinder.objectName(preference));
        // A new listener is set on every bind and tied to this row's preference, so a recycled row
        // never keeps the previous preference.
        holder.itemView.setOnClickListener(new ActionClickListener(this, preference));
    }
}
