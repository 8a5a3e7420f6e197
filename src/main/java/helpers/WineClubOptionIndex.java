package helpers;

import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;

import java.util.List;

import ixdatix.IxdaTixOptionIndex;

/**
 * A club's price tiers: which one a subscription has, and a picker for them.
 */
public final class WineClubOptionIndex {
    /** Minutes the server may answer club reads from its cache. */
    public static final int index = IxdaTixOptionIndex.ALL;
    public static final int DEFAULT = IxdaTixOptionIndex.ALL;

    public interface OptionSelectListener {
        void onPriceTierSelected(int tierIndex);
    }

    private WineClubOptionIndex() {
    }

    /** The index of the subscription's tier among the club's options, or 0 when none matches. */
    public static int find(IxdaTix club, IxdaTixSubscriptionInfo info) {
        if (club.options != null && info.option != null) {
            for (int i = 0; i < club.options.size(); i++) {
                if (club.options.get(i).position == info.option.position) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Shows one choice per tier (price per box) in the container, the selected one checked. */
    public static void pickOption(ViewGroup container, List<IxdaTixOptions> options, int selected, OptionSelectListener listener) {
        RadioGroup group = container.findViewById(R.id.price_tiers);
        if (group == null) {
            group = new RadioGroup(container.getContext());
            group.setId(R.id.price_tiers);
            container.addView(group);
        }
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            RadioButton button = new RadioButton(container.getContext());
            button.setId(i + 1);
            button.setText(container.getContext().getString(R.string.club_option_bottles_price, options.get(i).bottleCount, options.get(i).price));
            group.addView(button);
        }
        if (selected >= 0 && selected < options.size()) {
            group.check(selected + 1);
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> listener.onPriceTierSelected(checkedId - 1));
    }
}
