package app.wine.sections;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterHost;
import app.support.OffersModel;
import soltator.web.app.R;

/**
 * The highlights page of the summary card: one line per offer, its price and, when it differs,
 * the usual price.
 */
public class OffersSection extends SummaryPage<OffersModel.OfferData> {
    public List<OffersModel.OfferData> offers = new ArrayList<>();

    public OffersSection(FragmentActivity activity, AdapterHost host) {
        super(activity, host);
    }

    @Override
    public List<OffersModel.OfferData> items() {
        return offers;
    }

    @Override
    public CharSequence textOf(OffersModel.OfferData offer) {
        if (offer.usualPrice == null || offer.usualPrice.equals(offer.price)) {
            return offer.price;
        }
        return activity.getString(R.string.offer_price_instead_of, offer.price, offer.usualPrice);
    }
}
