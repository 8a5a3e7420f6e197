/*
 * Gathers a summary card's views into final fields, passed in by whoever builds the binding, since
 * nothing here inflates or finds them; getRoot returns the card so the binding works wherever a
 * ViewBinding is expected.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/** View binding of R.layout.summary_tabs_binder, written by hand; the adapter looks the views up. */
public final class SummaryTabsBinding implements ViewBinding {
    public final CardView root;
    public final ChipGroup chipGroup;
    public final Chip critics;
    public final Chip facts;
    public final TextView header;
    public final Chip highlights;
    public final RecyclerView recyclerView;

    /**
     * The constructor stores each argument unchanged with no null checks, so a missing view only
     * fails once a caller touches that field.
     */
    public SummaryTabsBinding(CardView root, ChipGroup chipGroup, Chip critics, Chip facts, TextView header, Chip highlights,
            RecyclerView recyclerView) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.critics = critics;
        this.facts = facts;
        this.header = header;
        this.highlights = highlights;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
