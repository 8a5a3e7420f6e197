/*
 * Holds the state of a wine rating screen as LiveData fields that the screen observes and updates.
 * The constructor gives every field a starting value and, when saved state is present, reads up to
 * five optional arguments and starts ReviewLoadTask on a background thread pool. Chosen rating
 * actions live in one mutable map that hasRatingAction reads and setRatingAction changes and
 * re-posts.
 */
package app.viewmodels;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import analytics.Analytics;
import app.tasks.RatingOptions;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WineDetailViewModel extends ViewModel {
    public final MutableLiveData<UserVintage> userVintage;
    public final MutableLiveData<Vintage> vintage;
    public final MutableLiveData<LabelScan> labelScan;
    public final MutableLiveData<Float> rating;
    public final MutableLiveData<String> reviewText;
    public final MutableLiveData<Boolean> ratingSaved;
    public final MutableLiveData<Boolean> saved;
    public final MutableLiveData<Boolean> tasteCharacteristics;
    public final MutableLiveData<Long> localVintageId;
    public final MutableLiveData<Place> place;
    public final MutableLiveData<Price> price;
    public final MutableLiveData<List<Long>> selectedIds;

    public final MutableLiveData<RatingListener> listener;
    public final MutableLiveData<Intent> intent;
    public final MutableLiveData<Boolean> showRating;

    /**
     * Chosen rating options; a missing key counts as not chosen.
     */
    public final MutableLiveData<Map<RatingOptions.RatingOption, Boolean>> ratingActions;
    /**
     * Plain flags that nothing in this class sets or reads.
     */
    public boolean isSaving;
    public boolean ratingChanged;
    public boolean createNew;

    public WineDetailViewModel(final SavedStateHandle savedState) {
        final ExecutorService executor = Executors.newCachedThreadPool();
        userVintage = new MutableLiveData<>();
        vintage = new MutableLiveData<>();
        labelScan = new MutableLiveData<>();
        rating = new MutableLiveData<>();
        // Non-null starting values: empty review text, false for the taste-characteristics and
        // show-rating flags, an empty id list and an empty action map, so readers of these fields
        // see a value before anything is posted.
        reviewText = new MutableLiveData<>("");
        ratingSaved = new MutableLiveData<>();
        saved = new MutableLiveData<>();
        tasteCharacteristics = new MutableLiveData<>(Boolean.FALSE);
        localVintageId = new MutableLiveData<>();
        place = new MutableLiveData<>();
        price = new MutableLiveData<>();
        // Collections.emptyList() cannot be modified, so changing the selection means posting a
        // new list.
        selectedIds = new MutableLiveData<>(Collections.<Long>emptyList());
        ratingActions = new MutableLiveData<>(new HashMap<RatingOptions.RatingOption, Boolean>());
        listener = new MutableLiveData<>();
        intent = new MutableLiveData<>();
        showRating = new MutableLiveData<>(Boolean.FALSE);
        // Without saved state nothing is loaded and every field keeps its starting value.
        if (savedState != null) {
            // Each argument is read only if its key exists; a missing key gives null, except
            // forced_new_rating, which defaults to false.
            final Long localUserVintageId = savedState.contains("LOCAL_USER_VINTAGE_ID") ? (Long) savedState.get("LOCAL_USER_VINTAGE_ID") : null;
            final Long localLabelId = savedState.contains("local_label_id") ? (Long) savedState.get("local_label_id") : null;
            final Long vintageId = savedState.contains("VINTAGE_ID") ? (Long) savedState.get("VINTAGE_ID") : null;
            final Float rating = savedState.contains("rating") ? (Float) savedState.get("rating") : null;
            final Boolean forcedNewRating = savedState.contains("forced_new_rating") ? (Boolean) savedState.get("forced_new_rating") : false;
            // ReviewLoadTask gets this view model plus all five arguments, nulls included,
            // and runs off the main thread.
            executor.execute(new ReviewLoadTask(this, localUserVintageId, localLabelId, vintageId, rating, forcedNewRating));
        }
    }

    public boolean hasRatingAction(final RatingOptions.RatingOption ratingAction) {
        // True only for a non-null map holding TRUE for the option; absent keys and FALSE both
        // give false.
        return ratingActions.getValue() != null && Boolean.TRUE.equals(ratingActions.getValue().get(ratingAction));
    }

    public void setRatingAction(final RatingOptions.RatingOption ratingAction, final boolean isSet) {
        // The analytics event is tracked before the null check, so it is sent even when the map is
        // missing and nothing changes.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", ratingAction.type);
        if (ratingActions.getValue() == null) {
            return;
        }
        // The same map is changed in place and re-posted, which notifies observers even though the
        // reference is unchanged.
        ratingActions.getValue().put(ratingAction, isSet);
        ratingActions.postValue(ratingActions.getValue());
    }

    /**
     * Single callback type held by the listener LiveData; nothing in this class invokes it.
     */
    public interface RatingListener {
        void onSaved();
    }
}
