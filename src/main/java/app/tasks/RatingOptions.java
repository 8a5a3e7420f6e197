/*
 * Adapter for the rows under a saved rating: place and price rows that can be removed, an optional
 * share switch, and while that switch is on one switch row per RatingOption. Row count and
 * positions follow from hidden and expanded alone. Each network's on/off state is kept in
 * enabledOptions and pushed in through setOptionEnabled, while the user's flips go out through
 * Listener.onOptionChecked.
 */
package app.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickHandler;
import app.callbacks3.ActionClickListener2;
import app.clicklisteners.ClickDispatcher;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.fragments.ReviewActionsFragment;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import soltator.web.app.R;

/**
 * Rows under a saved rating: the place (row 0) and the price (row 1), each removable, then unless
 * hidden the "share my rating" switch (row 2), which when on opens one row per network.
 */
public class RatingOptions extends RecyclerView.Adapter<RatingOptions.Holder> {
    /**
     * View type of rows 0 and 1, built as RemovableHolder; every other row is TYPE_OPTION.
     */
    public static final int TYPE_REMOVABLE = 0;
    public static final int TYPE_OPTION = 1;
    /**
     * Matches the three RatingOption values; each share row indexes RatingOption.values() by its
     * offset from firstShareRow, so a larger count would index past the end.
     */
    public static final int SHARE_ROWS = 3;

    public final ReviewActionsFragment.ReviewActionsListener callback;
    public final Listener listener;
    /**
     * When null the place row shows the add prompt and hides its remove icon; price works the same
     * way for row 1.
     */
    public Place place;
    public Price price;
    /** Local ids of the user's latest places. */
    public List<Long> list = Collections.emptyList();
    /**
     * When true the share switch row is left out and the network rows start at position 2.
     */
    public boolean hidden;
    /**
     * Whether the three network rows are shown; set by the share switch and read by getItemCount
     * and setOptionEnabled.
     */
    public boolean expanded;
    /** Set once a Facebook sign-in has come back. */
    public boolean facebookChecked;
    /**
     * A missing entry counts as off, since binding tests Boolean.TRUE.equals on the lookup.
     */
    public final EnumMap<RatingOption, Boolean> enabledOptions = new EnumMap<>(RatingOption.class);

    public RatingOptions(ReviewActionsFragment.ReviewActionsListener callback, Listener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    public void setOptionEnabled(RatingOption option, boolean enabled) {
        enabledOptions.put(option, enabled);
        // Only notify while the network rows exist: TWITTER (ordinal 1) with hidden false
        // refreshes row 3 + 1 = 4; while collapsed the stored state is used when the rows are next
        // bound.
        if (expanded) {
            notifyItemChanged(firstShareRow() + option.ordinal());
        }
    }

    public int firstShareRow() {
        // Row 2 is the share switch unless hidden, so the first network row is 3, or 2 without the
        // switch.
        return hidden ? 2 : 3;
    }

    @Override
    public int getItemCount() {
        // Example: not hidden and expanded gives 2 + 1 + 3 = 6 rows; hidden and collapsed gives
        // only the place and price rows.
        return 2 + (hidden ? 0 : 1) + (expanded ? SHARE_ROWS : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < 2 ? TYPE_REMOVABLE : TYPE_OPTION;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_option_row, parent, false);
        // Both types inflate the same layout; the holder subclass alone tells place and price rows
        // apart in onBindViewHolder.
        return viewType == TYPE_REMOVABLE ? new RemovableHolder(row) : new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        RowBinding binding = holder.binding;
        // Cleared first so the setChecked calls below on a recycled row do not fire the listener
        // of the row it showed before, which could toggle expanded or report a network flip.
        binding.postSwitch.setOnCheckedChangeListener(null);
        if (holder instanceof RemovableHolder) {
            // Row 0 is the place and row 1 the price; isSet decides both the title text and
            // whether the remove icon shows.
            boolean isSet = position == 0 ? place != null : price != null;
            if (position == 0) {
                binding.title.setText(isSet ? place.getName() : binding.title.getContext().getString(R.string.rating_option_add_place));
            } else {
                binding.title.setText(isSet ? String.valueOf(price.getAmount()) : binding.title.getContext().getString(R.string.rating_option_add_price));
            }
            binding.postSwitch.setVisibility(View.GONE);
            binding.remove.setVisibility(isSet ? View.VISIBLE : View.GONE);
            // The remove and row listeners are rebuilt on each bind with this holder.
            binding.remove.setOnClickListener(new ActionClickListener2(this, (ViewGroup) holder.itemView, (RemovableHolder) holder));
            holder.itemView.setOnClickListener(new ClickDispatcher(this, (RemovableHolder) holder));
            // Returns early so the switch setup below never touches the place or price rows.
            return;
        }
        binding.remove.setVisibility(View.GONE);
        binding.postSwitch.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new ClickHandler(holder));
        // The share switch exists only when not hidden, and then it is always row 2.
        if (!hidden && position == 2) {
            binding.title.setText(R.string.rating_option_share);
            binding.postSwitch.setChecked(expanded);
            binding.postSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    expanded = checked;
                    if (checked) {
                        // The fixed 3 equals firstShareRow() here, since this branch only runs
                        // when hidden is false.
                        notifyItemRangeInserted(3, SHARE_ROWS);
                    } else {
                        notifyItemRangeRemoved(3, SHARE_ROWS);
                    }
                }
            });
            return;
        }
        // Maps the row to a network by offset: not hidden, row 5 gives 5 - 3 = 2, INSTAGRAM;
        // hidden, row 2 gives 0, FACEBOOK.
        final RatingOption option = RatingOption.values()[position - firstShareRow()];
        binding.title.setText(option.titleRes);
        binding.postSwitch.setChecked(Boolean.TRUE.equals(enabledOptions.get(option)));
        binding.postSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // option is captured at bind time, so the callback reports the network of the row
                // as it was bound.
                listener.onOptionChecked(option, checked);
            }
        });
    }

    /** The networks a rating can be shared to, in row order; type names the analytics event. */
    public enum RatingOption {
        /**
         * Declaration order is row order, since rows are mapped by ordinal.
         */
        FACEBOOK("Facebook", R.string.rating_option_facebook),
        TWITTER("Twitter", R.string.rating_option_twitter),
        INSTAGRAM("Instagram", R.string.rating_option_instagram);

        public final String type;
        public final int titleRes;

        RatingOption(String type, int titleRes) {
            this.type = type;
            this.titleRes = titleRes;
        }
    }

    /** Implemented by the screen showing the rows. */
    public interface Listener {
        /** The place row was tapped. */
        void onFirstOptionSelected();

        /** The price row was tapped. */
        void onSecondOptionSelected();

        /** Removing the place was confirmed. */
        void onEditClicked();

        /** Removing the price was confirmed. */
        void onRemoveClicked();

        /**
         * Called only for the user's flips of a network switch; binding calls setChecked before
         * this listener is attached.
         */
        void onOptionChecked(RatingOption option, boolean checked);
    }

    /** View binding of R.layout.rating_option_row, written by hand. */
    public static class RowBinding {
        public final TextView title;
        public final ImageView remove;
        public final SwitchCompat postSwitch;

        public RowBinding(View row) {
            title = row.findViewById(R.id.option_title);
            remove = row.findViewById(R.id.option_remove);
            postSwitch = row.findViewById(R.id.post_switch);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final RowBinding binding;

        public Holder(View itemView) {
            super(itemView);
            binding = new RowBinding(itemView);
        }
    }

    /**
     * Marks the place and price rows for onBindViewHolder; it adds no views of its own.
     */
    public static class RemovableHolder extends Holder {
        public RemovableHolder(View itemView) {
            super(itemView);
        }
    }
}
