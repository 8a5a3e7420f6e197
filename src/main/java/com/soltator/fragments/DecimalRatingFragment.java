/*
 * Shows a bottom sheet where the user gives a wine a decimal rating, and reports dismissal or
 * submission to analytics. The host activity must implement RatingCallback, which is checked in
 * onAttach. onCreateView builds the binding by hand, and onViewCreated then expands the sheet and
 * reads the activity-scoped WineDetailViewModel. It also ties the DecimalRatingView to the model's
 * rating LiveData. submitRating relies on viewModel and binding, so it only works after
 * onViewCreated has run. It reads the wine style and the user's rating count for that style from
 * the local database and logs them with the rating.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import callbacks.RatingCallback;

import app.wine.detail.ActionClickListener;

import app.support.SearchFilter;
import app.support.MentionHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.DecimalRatingView;

import pj.DaoSession;

import databinding.FragmentDecimalRatingBinding;

import java.text.DateFormat;
import java.util.Objects;

import app.callbacks3.SwitchObserver;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.tasks.EventDispatcher;

import androidx.viewbinding.ViewBindings;

import app.viewmodels.WineDetailViewModel;

import soltator.web.app.R;

/**
 * Receives discard, clear and submit events through DecimalReviewActivity.RatingListener. Its
 * public fields stay null until the matching lifecycle method has filled them.
 */
public class DecimalRatingFragment extends Fragment implements DecimalReviewActivity.RatingListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned only in onCreateView, and only once every required child view has been found. Every
     * later method reaches its views through it.
     */
    public FragmentDecimalRatingBinding binding;
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehaviour;
    public WineDetailViewModel viewModel;

    /**
     * Set to true only when the label has been replaced with the date of the earlier review.
     */
    public boolean ratedDateShown;
    public SearchFilter debouncer;
    public RatingCallback callback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof RatingCallback) {
            this.callback = (RatingCallback) context;
        } else {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_decimal_rating, container, false);
        int i = R.id.add_review;
        Button addReview = (Button) ViewBindings.findChildViewById(view, R.id.add_review);
        if (addReview != null) {
            i = R.id.bottom_sheet;
            ConstraintLayout bottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.bottom_sheet);
            if (bottomSheet != null) {
                // The layout's root must be a CoordinatorLayout, or this cast throws
                // ClassCastException.
                CoordinatorLayout rootView = (CoordinatorLayout) view;
                i = R.id.decimal_rating;
                DecimalRatingView decimalRating = (DecimalRatingView) ViewBindings.findChildViewById(view, R.id.decimal_rating);
                if (decimalRating != null) {
                    i = R.id.rating;
                    Chip rating = (Chip) ViewBindings.findChildViewById(view, R.id.rating);
                    if (rating != null) {
                        i = R.id.rating_circle;
                        View ratingCircle = ViewBindings.findChildViewById(view, R.id.rating_circle);
                        if (ratingCircle != null) {
                            i = R.id.rating_circle_background;
                            View ratingCircleBackground = ViewBindings.findChildViewById(view, R.id.rating_circle_background);
                            if (ratingCircleBackground != null) {
                                i = R.id.rating_circle_height_half_line;
                                View ratingCircleHeightHalfLine = ViewBindings.findChildViewById(view, R.id.rating_circle_height_half_line);
                                if (ratingCircleHeightHalfLine != null) {
                                    i = R.id.rating_label;
                                    TextView ratingLabel = (TextView) ViewBindings.findChildViewById(view, R.id.rating_label);
                                    if (ratingLabel != null) {
                                        i = R.id.what_do_you_think;
                                        TextView whatDoYouThink = (TextView) ViewBindings.findChildViewById(view, R.id.what_do_you_think);
                                        if (whatDoYouThink != null) {
                                            // The binding is built only after all nine lookups
                                            // have returned a view.
                                            binding = new FragmentDecimalRatingBinding(rootView, addReview, bottomSheet, rootView, decimalRating, rating, ratingCircle, ratingCircleBackground, ratingCircleHeightHalfLine, ratingLabel, whatDoYouThink);
                                            return rootView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.addReview.setOnClickListener(new ActionClickListener(this));

        bottomSheetBehaviour = BottomSheetBehavior.from(binding.bottomSheet);
        // The sheet starts expanded, so any later move to STATE_COLLAPSED means the user dragged
        // it away.
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A collapse is treated as dismissal: it logs the discard, then finishes the
                // activity through its exit transition.
                if(newState == BottomSheetBehavior.STATE_COLLAPSED){
                    onDiscardRating();
                    DecimalRatingFragment.this.getActivity().supportFinishAfterTransition();
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        debouncer = new SearchFilter(600L, new EventDispatcher(this));


        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_RATING_SHOW,
                "Type",
                "Rating");


        // The ViewModelProvider is keyed on the activity, so this WineDetailViewModel instance is
        // shared with the activity and its other fragments.
        ViewModelProvider.NewInstanceFactory viewModelFactory = ViewModelProvider.NewInstanceFactory.getInstance();
        FragmentActivity activity = requireActivity();
        Objects.requireNonNull(viewModelFactory);
        viewModel = new ViewModelProvider(activity).get(WineDetailViewModel.class);

        // The earlier review date appears only when the rating hasn't changed in this session and
        // a local review exists. It is formatted in the default locale's medium date style.
        if (!viewModel.ratingChanged && viewModel.userVintage.getValue() != null && viewModel.userVintage.getValue().getLocal_review() != null) {
            String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(viewModel.userVintage.getValue().getLocal_review().getCreated_at());
            binding.ratingLabel.setText(getString(R.string.you_rated_it_on, date));
            ratedDateShown = true;
        }

        // Only a stored rating above zero switches the heading to the edit prompt; a null or zero
        // rating keeps the layout's text.
        if(viewModel.rating.getValue() != null) {
            if(viewModel.rating.getValue() > 0f){
                binding.whatDoYouThink.setText(R.string.edit_your_review);
            }
        }

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. The
        // rating view is given the same LiveData to write into.
        viewModel.rating.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        ((DecimalRatingView) binding.decimalRating).ratingTarget = viewModel.rating;

        // The button shows only the first line of the review, split on "\n" or "\r\n"; for
        // example, "Great\r\nfruity" shows "Great". Text made only of line breaks splits into an
        // empty array, which is why the length check is needed.
        String tastingNoteText = viewModel.reviewText.getValue();
        if (!TextUtils.isEmpty(tastingNoteText)) {
            String[] parts = tastingNoteText.split("\\r?\\n");
            if (parts.length > 0) {
                binding.addReview.setText(parts[0]);
                MentionHelper.getInstance().setMentionText(binding.addReview, true);
            }
        }
    }

    @Override
    public void onDiscardRating(){
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION,
                "Type",
                "Discard rating activity");

    }
    @Override
    public void onRatingCleared() {

    }

    @Override
    public void submitRating() {

        int styleRatingsCount = 0;
        String wineStyleString = "";
        WineStyle wineStyle = null;
        Long styleId = null;


        if (viewModel.vintage.getValue() != null) {
            // Requires the vintage to carry a local wine, because getLocal_wine() is dereferenced
            // directly.
            styleId = viewModel.vintage.getValue().getLocal_wine().getStyle_id();
            if (styleId != null) {
                wineStyle = DaoSession.getWineStyleDao().load(styleId);

                if (wineStyle != null) {
                    if (!TextUtils.isEmpty(wineStyle.getName())) {
                        wineStyleString = wineStyle.getName();
                    }
                    // Matches the style id and the current user's id, and limit(1) means unique()
                    // returns at most one row.
                    QueryBuilder queryBuilder = DaoSession.getUserWineStyleDao().queryBuilder();
                    WhereCondition styleCondition = UserWineStyleDao.Properties.Style_id.eq(styleId);
                    WhereCondition[] userConditions = {androidx.emoji2.text.CurrentUserCondition.of(UserWineStyleDao.Properties.User_id)};
                    queryBuilder.where(styleCondition, userConditions);
                    queryBuilder.limit(1);
                    UserWineStyle uws = (UserWineStyle) queryBuilder.unique();
                    if (uws != null) {
                        styleRatingsCount = uws.getRatings_count();
                    }
                }
            }


        }


        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION,
                "Type",
                "Submit rating activity");


        // The rating comes from the view rather than the model, and the share flags are always
        // false. tasting_note is true whenever the review text is not empty.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_SWITCH_RATE,
                "rating",
                ((DecimalRatingView) binding.decimalRating).getRating(),
                "rating_string",
                viewModel.reviewText.getValue(),
                "share_fb",
                false,
                "share_tw",
                false,
                "share_instagram",
                false,
                "tasting_note",
                !TextUtils.isEmpty(viewModel.reviewText.getValue()),
                "winestyle",
                wineStyleString,
                "winestyle_ratings",
                styleRatingsCount,
                "place_selected",
                false,
                "price_selected",
                false);

    }

}
