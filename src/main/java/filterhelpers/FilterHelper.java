/*
 * Base for one section of a FilterGroupBase adapter. Subclasses supply the row count, view holders
 * and binding, and the group places sections end to end by asking each one for getCount. The
 * active flag gates the section. activate and deactivate change it and call notifyDataSetChanged
 * on the group only when the flag actually flips, so a repeated call costs nothing. show and hide
 * are aliases for these, and refresh always notifies. Static helpers inflate a row holder and bind
 * a user row.
 */
package filterhelpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import filters.FilterGroupBase;

/**
 * A section of a FilterGroupBase list; it adds its rows only while active.
 */
public abstract class FilterHelper {

    public final FilterGroupBase group;
    public final FragmentActivity activity;
    public boolean active;

    public FilterHelper(FilterGroupBase group, FragmentActivity activity, boolean active) {
        this.group = group;
        this.activity = activity;
        this.active = active;
    }

    public void activate() {
        if (!active) {
            active = true;
            group.notifyDataSetChanged();
        }
    }

    public void deactivate() {
        if (active) {
            active = false;
            group.notifyDataSetChanged();
        }
    }

    public void show() {
        activate();
    }

    public void hide() {
        deactivate();
    }

    public void refresh() {
        group.notifyDataSetChanged();
    }

    /** The rows this section adds now. */
    public int getCount() {
        // An inactive section reports zero rows, so the group skips it when it works out positions
        // and view types.
        return active ? getItemCount() : 0;
    }

    public abstract int getItemCount();

    /**
     * Single type 0 by default. The group adds this helper's index times TYPES_PER_HELPER and
     * later splits the result with / and %, so a subclass's types must stay below 100.
     */
    public int getViewType(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /** A user row: the alias; a tap opens the user's profile. */
    public static void bindUser(RecyclerView.ViewHolder holder, String alias, final long userId) {
        ((android.widget.TextView) holder.itemView).setText(alias);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the profile activity by its class name, passing the tapped user's id
                // under arg_user_id.
                view.getContext().startActivity(new android.content.Intent()
                        .setClassName(view.getContext(), "com.soltator.profile.UserProfileActivity")
                        .putExtra("arg_user_id", userId));
            }
        });
    }

    public static RecyclerView.ViewHolder holder(ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
