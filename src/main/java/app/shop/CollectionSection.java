package app.shop;

import android.view.View;

/** The shop's collection section; loads and refreshes like a featured section. */
public class CollectionSection extends FeaturedSection {
    public CollectionSection(View itemView) {
        super(itemView);
    }
}
