package app.wine.detail;

import androidx.fragment.app.FragmentActivity;

/**
 * The wine page block of a deal's editor's note: shortened to five lines until tapped, then opened
 * in full (ExpandTextLayoutListener, ActionClickListener 0).
 */
public class ExpandableTextOwner {
    public final FragmentActivity activity;
    public final OfferData data;

    public ExpandableTextOwner(FragmentActivity activity, OfferData data) {
        this.activity = activity;
        this.data = data;
    }

    /** The offer as the server sends it. */
    public static class OfferData {
        public Deal deal;
    }

    public static class Deal {
        public PromoPageInformation promo_page_information;
    }

    public static class PromoPageInformation {
        public String offer_title;
        public String editors_note;
    }
}
