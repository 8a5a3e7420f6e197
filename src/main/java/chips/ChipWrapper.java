/*
 * Holds the chip group and its two chips, which are found by id under that group. bind expects the
 * given view itself to be the ChipGroup, and getRoot returns that group.
 */
package chips;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import soltator.web.app.R;

/** View binding of R.layout.review_tab_chips (the Flavours / Mention chips), written by hand. */
public final class ChipWrapper implements ViewBinding {
    public final ChipGroup chipGroup;
    public final Chip flavourChip;
    public final Chip mentionChip;

    public ChipWrapper(ChipGroup chipGroup, Chip flavourChip, Chip mentionChip) {
        this.chipGroup = chipGroup;
        this.flavourChip = flavourChip;
        this.mentionChip = mentionChip;
    }

    public static ChipWrapper bind(View view) {
        // The cast throws ClassCastException if view is not a ChipGroup. A chip id missing from
        // the layout leaves that field null.
        return new ChipWrapper((ChipGroup) view, view.findViewById(R.id.flavour_chip), view.findViewById(R.id.mention_chip));
    }

    @Override
    public View getRoot() {
        return chipGroup;
    }
}
