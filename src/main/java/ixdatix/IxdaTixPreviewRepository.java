package ixdatix;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import analytics.Analytics;
import cache.DealCache;
import state.DownloadState;

/**
 * Reads a club (for a country) and the box previews of its price tiers, keeping the previews for
 * an hour under (club, tier position, preview type).
 */
public class IxdaTixPreviewRepository {
    /** The key a preview is kept under. */
    public static final class PreviewKey {
        public final long clubId;
        public final int position;
        public final String type;

        public PreviewKey(long clubId, int position, String type) {
            this.clubId = clubId;
            this.position = position;
            this.type = type;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof PreviewKey)) {
                return false;
            }
            PreviewKey key = (PreviewKey) other;
            return clubId == key.clubId && position == key.position && Objects.equals(type, key.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(clubId, position, type);
        }
    }

    public final long clubId;
    public final Analytics.AnalyticsEvent source;
    public final DealCache<PreviewKey, MixedCaseWithCosts> cache = new DealCache<>(4, 20, TimeUnit.HOURS.toMillis(1));
    public final MutableLiveData<String> country = new MutableLiveData<>();
    public final MutableLiveData<IxdaTixOptions> option = new MutableLiveData<>();
    public final MutableLiveData<String> type = new MutableLiveData<>("signup");
    /** The club's read state. */
    public final MutableLiveData<DownloadState> state = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> previewState = new MutableLiveData<>();
    public final LiveData<IxdaTix> tier;
    public final LiveData<DownloadState> error;
    public final LiveData<MixedCaseWithCosts> preview;
    /** The preview shown before a reload, to report when the reload gives the same box. */
    public MixedCaseWithCosts lastPreview;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public IxdaTixPreviewRepository(long clubId, Analytics.AnalyticsEvent source) {
        this.clubId = clubId;
        this.source = source;
        tier = Transformations.switchMap((LiveData) country, (Function) new IxdaTixPreviewMapper(this, 0));
        error = state;
        preview = Transformations.switchMap((LiveData) option, (Function) new IxdaTixPreviewMapper(this, 1));
    }

    public String getPreviewType() {
        return type.getValue();
    }

    /** Reads the club for the country (again when force is set, or the country changed). */
    public void load(String countryCode, boolean force) {
        if (force || !countryCode.equals(country.getValue())) {
            country.setValue(countryCode);
        }
    }

    /** Reads the club again and the current tier's preview, which the cache no longer answers. */
    public void reload(String countryCode, boolean force) {
        lastPreview = preview.getValue();
        load(countryCode, force);
        if (option.getValue() != null) {
            option.setValue(option.getValue());
        }
    }

    /** Reads the preview of the club's tier at the index. */
    public void loadPreview(IxdaTix club, int tierIndex) {
        if (club != null && club.options != null && tierIndex >= 0 && tierIndex < club.options.size()) {
            option.setValue(club.options.get(tierIndex));
        }
    }
}
