/*
 * Runnable carrying one of seven UI tasks, fixed by the constructor that built it. Each
 * constructor stores a taskType plus a target, a payload and an int position, and run() switches
 * on taskType and casts those fields back. Tasks 1 and 2 form a chain: task 1 may match challenges
 * for the vintage and queue a task 2 on the UI thread with the resulting list, which task 2 then
 * displays. The other tasks attach a layout listener, load images with Picasso, refresh the
 * onboarding list through DiffUtil, or start a store fetch.
 */
package app.callbacks3;

import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.support.ImageLoader;
import app.support.OnboardingCard;
import app.adventure.AdventureRepository;
import challenges.ChallengeProgressOverlay;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Transformation;
import app.market.MerchandizingStore;
import app.market.StoreFetchCallback;
import app.tasks.OnboardingAdapter;
import app.tasks.OnboardingDiffCallback;
import ok.StoreClient;

public final class UiTaskRunnable implements Runnable {
    /**
     * The meaning depends on taskType. It is the captured window height for 0, an int passed on in
     * 1 and 2 (tested against zero in 1), and the logo height in pixels for 3. For 4 it is the
     * numerator of the progress percentage, for 5 an int given to StoreFetchCallback, and for 6
     * the square image size.
     */
    public final int position;
    /**
     * Second object of the task. run() casts it to the type the matching constructor accepted, so
     * a wrong pairing would fail with ClassCastException.
     */
    public final Object payload;
    /**
     * Chooses the branch in run(). Only the constructors set it, to a value from 0 to 6; value 6
     * is handled by the default branch.
     */
    public final int taskType;
    /**
     * The activity, fragment or store that run() acts on; for task 6 it is instead the image URL.
     */
    public final Object target;

    public UiTaskRunnable(ReviewActivity.LayoutListener layoutListener, Rect rect, int i) {
        this.taskType = 0;
        this.target = layoutListener;
        this.payload = rect;
        this.position = i;
    }

    public UiTaskRunnable(VintageDetailsActivity vintageDetailsActivity, Challenge.Action action, int i) {
        this.taskType = 1;
        this.target = vintageDetailsActivity;
        this.payload = action;
        this.position = i;
    }

    public UiTaskRunnable(VintageDetailsActivity vintageDetailsActivity, ArrayList arrayList, int i) {
        this.taskType = 2;
        this.target = vintageDetailsActivity;
        this.payload = arrayList;
        this.position = i;
    }

    public UiTaskRunnable(AddressFinderActivity addressFinderActivity, int i, Callback loadCallback) {
        this.taskType = 3;
        this.target = addressFinderActivity;
        this.position = i;
        this.payload = loadCallback;
    }

    public UiTaskRunnable(ProfileOnboardingFragment profileOnboardingFragment, List list, int i) {
        this.taskType = 4;
        this.target = profileOnboardingFragment;
        this.payload = list;
        this.position = i;
    }

    /**
     * Task 6 loads a bordered profile image from the URL into the given Picasso Target, sized
     * position by position pixels.
     */
    public UiTaskRunnable(String str, int i, Target picassoTarget) {
        this.taskType = 6;
        this.target = str;
        this.position = i;
        this.payload = picassoTarget;
    }

    public UiTaskRunnable(MerchandizingStore merchandizingStore, StoreClient storeClient, int i) {
        this.taskType = 5;
        this.target = merchandizingStore;
        this.payload = storeClient;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                ReviewActivity.LayoutListener layoutListener = (ReviewActivity.LayoutListener) this.target;
                // Task 0 registers a ReviewLayoutListener on the content view, so the bottom bar's
                // visibility is re-evaluated on every later layout pass.
                layoutListener.reviewActivity.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ReviewLayoutListener(layoutListener, (Rect) this.payload, this.position));
                return;
            case 1:
                VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity) this.target;
                Challenge.Action action = (Challenge.Action) this.payload;
                int i = this.position;
                int i2 = VintageDetailsActivity.requestCode;
                Objects.requireNonNull(vintageDetailsActivity);
                // Challenges are matched only when adventures are enabled, a user vintage exists
                // and the source equals ImageLoader.SCAN. Otherwise, if challenges may be shown,
                // VintageDetailsRunnable mode 1 runs with position as a flag; for example, 0 gives
                // false and 2 gives true.
                if (!AdventureRepository.isEnabled() || vintageDetailsActivity.userVintage == null || !ImageLoader.SCAN.equals(vintageDetailsActivity.source)) {
                    if (vintageDetailsActivity.canShowChallenges()) {
                        vintageDetailsActivity.runOnUiThread(new VintageDetailsRunnable(vintageDetailsActivity, i != 0, 1));
                        return;
                    }
                    return;
                }
                // The matched list becomes the payload of a new task 2. runOnUiThread runs it at
                // once if already on the UI thread, and otherwise posts it there.
                vintageDetailsActivity.runOnUiThread(new UiTaskRunnable(vintageDetailsActivity, AdventureRepository.getInstance().matchChallenges(vintageDetailsActivity.userVintage, action), i));
                return;
            case 2:
                VintageDetailsActivity vintageDetailsActivity2 = (VintageDetailsActivity) this.target;
                ArrayList arrayList = (ArrayList) this.payload;
                int i3 = this.position;
                int i4 = VintageDetailsActivity.requestCode;
                Objects.requireNonNull(vintageDetailsActivity2);
                // A non-empty list builds the progress overlay on the challenge views and shows
                // the challenges with the position. An empty list calls onNoChallenges only when
                // challenges may be shown, and otherwise does nothing.
                if (!arrayList.isEmpty()) {
                    new ChallengeProgressOverlay(vintageDetailsActivity2, vintageDetailsActivity2.challengeContainer, vintageDetailsActivity2.binding.challengeLayout, arrayList);
                    vintageDetailsActivity2.showChallenges(arrayList, i3);
                    return;
                } else if (vintageDetailsActivity2.canShowChallenges()) {
                    vintageDetailsActivity2.onNoChallenges(i3);
                    return;
                } else {
                    return;
                }
            case 3:
                AddressFinderActivity addressFinderActivity = (AddressFinderActivity) this.target;
                int i5 = this.position;
                Callback loadCallback = (Callback) this.payload;
                int i6 = AddressFinderActivity.requestCode;
                Objects.requireNonNull(addressFinderActivity);
                // Task 3: a width of 0 in resize keeps the logo's aspect ratio at a height of
                // position pixels, and loadCallback receives the success or error.
                RequestCreator requestCreator = Picasso.get().load(addressFinderActivity.service.service_logo);
                requestCreator.resize(0, i5);
                requestCreator.into((ImageView) addressFinderActivity.binding.logoView, loadCallback);
                return;
            case 4:
                ProfileOnboardingFragment profileOnboardingFragment = (ProfileOnboardingFragment) this.target;
                List list = (List) this.payload;
                int i7 = this.position;
                OnboardingAdapter onboardingAdapter = profileOnboardingFragment.adapter;
                // The old list is captured before the swap so DiffUtil can compare old with new
                // and send only the changed rows to the adapter. Move detection is on, so
                // reordered items are reported as moves.
                List<OnboardingAdapter.Item> list2 = onboardingAdapter.items;
                onboardingAdapter.items = list;
                DiffUtil.calculateDiff(new OnboardingDiffCallback(onboardingAdapter, list2, list), true).dispatchUpdatesTo(new AdapterListUpdateCallback(onboardingAdapter));
                // Only BASIC onboarding updates the progress view. For example, position 3 with 4
                // items gives 3 / 4 × 100 = 75 percent; an empty list makes the float division
                // yield infinity or NaN.
                if (OnboardingCard.OnboardingType.BASIC.equals(profileOnboardingFragment.onboardingType)) {
                    profileOnboardingFragment.progressView.setPercentage((((float) i7) / ((float) list.size())) * 100.0f);
                    return;
                }
                return;
            case 5:
                MerchandizingStore merchandizingStore = (MerchandizingStore) this.target;
                StoreClient storeClient = (StoreClient) this.payload;
                int i8 = this.position;
                int i9 = MerchandizingStore.requestCode;
                Objects.requireNonNull(merchandizingStore);
                try {
                    // Task 5 starts the store fetch with a StoreFetchCallback built from the
                    // store, the position and the client. An IOException thrown by fetch is logged
                    // under tag "r", and the task ends.
                    storeClient.fetch(new StoreFetchCallback(merchandizingStore, i8, storeClient));
                    return;
                } catch (IOException e) {
                    Log.e("r", "IOException", e);
                    return;
                }
            default:
                String url = (String) this.target;
                int size = this.position;
                Target picassoTarget = (Target) this.payload;
                // Task 6 center-crops into a size-by-size square and shows the round placeholder
                // while loading. It then applies the shared bordered-profile transformation before
                // delivering the image to the Target.
                RequestCreator requestCreator2 = Picasso.get().load(url);
                requestCreator2.centerCrop();
                requestCreator2.resize(size, size);
                requestCreator2.placeholder(R.drawable.user_placeholder_round_32);
                Transformation borderedProfileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
                requestCreator2.transform(borderedProfileImageTransformation);
                requestCreator2.into(picassoTarget);
                return;
        }
    }
}
