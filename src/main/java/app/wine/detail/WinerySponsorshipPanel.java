package app.wine.detail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

/**
 * The wine page's "meet the winery" card for one vintage: the winery's sponsorship, whose full
 * page WinerySponsorshipClickListener opens.
 */
public class WinerySponsorshipPanel {
    public final FragmentActivity activity;
    public final WinerySponsorshipBackend backend;
    public final long vintageId;

    public WinerySponsorshipPanel(FragmentActivity activity, WinerySponsorshipBackend backend, long vintageId) {
        this.activity = activity;
        this.backend = backend;
        this.vintageId = vintageId;
    }

    /** The card's views that move into the sponsorship page. */
    public static class SponsorshipData {
        public final View card;
        public final View image;

        public SponsorshipData(View card, View image) {
            this.card = card;
            this.image = image;
        }
    }
}
