/*
 * Turns an input value into a LiveData that a network request fills in later, in one of two modes
 * chosen by kind. Kind 0 starts the club list request for a country and hands the reply to
 * PreviewIxdaTixCallback. Any other kind looks up the preview for an option position in the
 * repository's cache and sends a request only on a miss, with PreviewResponseCallback storing the
 * reply. Both modes share the repository's clubId, state fields and cache.
 */
package ixdatix;

import androidx.lifecycle.MutableLiveData;

import state.DownloadState;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import helpers.WineClubOptionIndex;

import java.util.Locale;
import java.util.Objects;

import analytics.Analytics;
import transform.LiveDataFunction;

public final class IxdaTixPreviewMapper implements LiveDataFunction {

    public final int kind;

    public final IxdaTixPreviewRepository viewModel;

    public IxdaTixPreviewMapper(IxdaTixPreviewRepository viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;

    }
    /**
     * kind 0 maps a country code to LiveData of the matching club. Any other kind maps
     * IxdaTixOptions to LiveData of a preview.
     */
    @Override
    public Object apply(Object src) {
        switch (kind) {
            case 0:
            {
                final IxdaTixPreviewRepository ixdaTixPreviewRepository = this.viewModel;
                final String countryCode = (String) src;

                Objects.requireNonNull(ixdaTixPreviewRepository);
                final MutableLiveData<IxdaTix> result = new MutableLiveData<>();

                // Posting null first gives observers an empty value until the callback posts the
                // matching club. State is set to RUNNING before the request is queued, and the
                // callback later sets it to SUCCESSFUL or FAILED.
                result.postValue(null);

                ixdaTixPreviewRepository.state.postValue(DownloadState.RUNNING);
                SoltatorGoRestInterface api = ApiClient.getInstance().getService();
                int cacheMins = WineClubOptionIndex.index;
                api.getWineClubs(countryCode, cacheMins)
                        .enqueue(new PreviewIxdaTixCallback(ixdaTixPreviewRepository, result));

                return result;
            }
            default:
            {
                final IxdaTixPreviewRepository ixdaTixPreviewRepository = this.viewModel;
                final IxdaTixOptions clubPosition = (IxdaTixOptions) src;
                Objects.requireNonNull(ixdaTixPreviewRepository);
                final MutableLiveData<MixedCaseWithCosts> result = new MutableLiveData<>();

                final String type = ixdaTixPreviewRepository.type.getValue();

                // The cache key combines the repository's clubId, the option's position and the
                // current type value. The response callback stores under the same key, so a
                // preview fetched once is served here without another request.
                boolean useCached = ixdaTixPreviewRepository.cache.get(
                        new IxdaTixPreviewRepository.PreviewKey(ixdaTixPreviewRepository.clubId, clubPosition.position, type)) != null;
                if (useCached) {
                    result.postValue((MixedCaseWithCosts) ixdaTixPreviewRepository.cache.get(
                            new IxdaTixPreviewRepository.PreviewKey(ixdaTixPreviewRepository.clubId, clubPosition.position, type)));
                } else {

                    // On a miss the result starts as null and previewState goes to RUNNING. The
                    // type value is handed to the callback as its request key so the reply lands
                    // under the key looked up above.
                    result.postValue(null);

                    String club = ixdaTixPreviewRepository.type.getValue();
                    ixdaTixPreviewRepository.previewState.postValue(DownloadState.RUNNING);

                    SoltatorGoRestInterface api = ApiClient.getInstance().getService();
                    long clubId = ixdaTixPreviewRepository.clubId;
                    int clubPos = clubPosition.position;
                    Locale locale = CoreApplication.locale;
                    api.getIxdaTixPreview(clubId, clubPos, null).enqueue(
                            new PreviewResponseCallback(ixdaTixPreviewRepository, result, clubPosition, club)
                    );

                    Analytics.getInstance().trackEvent(ixdaTixPreviewRepository.source, "Club ID", ixdaTixPreviewRepository.clubId, "Type", ixdaTixPreviewRepository.getPreviewType(), "Page", "Preview", "Action", "Request sent");

                }
                return result;
            }
        }

    }
}
