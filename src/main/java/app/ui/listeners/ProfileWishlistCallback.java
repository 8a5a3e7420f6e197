/*
 * Builds the profile's lower sections once the wishlist result arrives, and passes adventure
 * counts on to the fragment. call works only while the activity is alive. It queues a position
 * check for unmatched label scans, adds a VintageSection, and adds two hidden market bands when
 * the market is available. The profile band and the restock band each load on their own thread,
 * and setupSections runs last.
 */
package app.ui.listeners;

import app.adventure.AdventureRepository;
import analytics.Analytics;
import app.bands.ProfileBand;
import app.bands.RestockBand;
import app.support.CountryHelper;
import app.support.ImageLoader;
import app.tasks.VintageSection;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ProfileFragment;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.functions.Action1;
import soltator.web.app.R;

public final class ProfileWishlistCallback implements Action1<Object>, AdventureRepository.CountsListener {
    public final ProfileFragment fragment;

    @Override
    public void call(Object response) {
        ProfileFragment fragment = this.fragment;
        // The response is cast unchecked to List and passed to VintageSection as it is.
        List list = (List) response;
        // When the activity is gone or finishing, nothing is added and setupSections is not
        // called.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (fragment.vintages != null) {
                // Label scans that are not matched to a vintage yet
                ArrayList<Long> ids = new ArrayList<>();
                for (UserVintage vintage : fragment.vintages) {
                    if (vintage.getVintage_id() == null && vintage.getLabelScan() != null
                            && vintage.getLabelScan().getId() != null) {
                        ids.add(vintage.getLabelScan().getId());
                    }
                }
                if (!ids.isEmpty()) {
                    // Enqueued only when at least one unmatched scan has an id. An empty list
                    // queues no work.
                    CheckQueuedPositionWorker.enqueue(null, ids);
                }
            }
            // The section is stored on the fragment as well as being added to the adapter.
            VintageSection vintageSection = fragment.vintageSection =
                    new VintageSection(fragment.adapter, list, fragment.getActivity());
            // The order of the adds sets the section order: vintages first, then the profile band,
            // then the restock band.
            fragment.adapter.items.add(vintageSection);
            if (CountryHelper.isMarketAvailable()) {
                ProfileBand profileBand = new ProfileBand(fragment.adapter, fragment.getActivity(), fragment.getActivity().getSupportFragmentManager());
                profileBand.titleRes = R.string.your_wishlisted_wines_ready_to_buy;
                Analytics.AnalyticsEvent showEvent = profileBand.showEvent = Analytics.AnalyticsEvent.PROFILE_BAND_SHOW;
                Analytics.AnalyticsEvent actionEvent = profileBand.actionEvent = Analytics.AnalyticsEvent.PROFILE_BAND_ACTION;
                ImageLoader trackingSource = profileBand.trackingSource = ImageLoader.PROFILE;
                // Bands start hidden. Their loaders post an ActionRunnable only after a successful
                // load.
                profileBand.visible = false;
                fragment.adapter.items.add(profileBand);
                // Each band loads on a new Thread, so the two loads can finish in either order,
                // even after setupSections has run.
                new Thread(new ProfileBandLoader(fragment, profileBand)).start();
                RestockBand restockBand = new RestockBand(fragment.adapter, fragment.getActivity(), fragment.getActivity().getSupportFragmentManager());
                restockBand.titleRes = R.string.restock_your_favorites;
                // The restock band reuses the profile band's show and action events and its
                // tracking source.
                restockBand.showEvent = showEvent;
                restockBand.actionEvent = actionEvent;
                restockBand.trackingSource = trackingSource;
                restockBand.visible = false;
                fragment.adapter.items.add(restockBand);
                new Thread(new RestockBandLoader(fragment, restockBand)).start();
            }
            fragment.setupSections();
        }
    }

    public void updateCounts(List response) {
        ProfileFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Total and completed counts are both computed from the same response list.
        fragment.updateAdventureLists(AdventureRepository.getInstance().getTotalCount(response),
                AdventureRepository.getInstance().getCompletedCount(response));
    }

    /**
     * The int argument is not stored.
     */
    public ProfileWishlistCallback(ProfileFragment fragment, int i) {
        this.fragment = fragment;
    }
}
