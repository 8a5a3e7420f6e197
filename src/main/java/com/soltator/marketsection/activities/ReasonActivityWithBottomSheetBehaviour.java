/*
 * Shows a bottom sheet listing reasons for skipping a delivery, cancelling, or choosing a
 * sub-reason, with the case picked by the serialized enum in the "WINE_CLUB_REASON_TYPE" intent
 * extra. For skip and cancel, a title and subtitle are set and the reason list is fetched through
 * a Retrofit call, showing the progress view while it is pending. For sub-reasons, the list comes
 * from the intent itself and is shown at once. A missing or unknown type, or an empty sub-reason
 * list, closes the screen before any view is set up; swiping the sheet hidden or pressing home
 * also closes it.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.marketsection.R;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.market.ReasonsAdapter;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReasonActivityWithBottomSheetBehaviour extends BaseActivity implements ReasonsAdapter.ReasonSelectionListener {

    public IxdaTixReasonType reasonType;

    /**
     * Stays null for SUB_REASONS; it is only enqueued in the skip and cancel branch, where it has
     * always been assigned.
     */
    public Call<List<IxdaTixReason>> reasonsCall = null;
    /**
     * Neither is set for SUB_REASONS, so that adapter is built with a null title and subtitle.
     */
    public String title = null, subtitle = null;

    public List<IxdaTixReason> ixdaTixSubReasons;

    public View progressBar;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_with_bottom_sheet_behaviour);

        // A missing extra yields null; calling equals on each enum constant with null is false, so
        // null falls through to the last else and closes the screen.
        reasonType = (IxdaTixReasonType) getIntent().getSerializableExtra("WINE_CLUB_REASON_TYPE");

        if (IxdaTixReasonType.SKIP.equals(reasonType)) {
            title = getString(R.string.skip_this_delivery);
            subtitle = getString(R.string.is_there_a_specific_reason_you_want_to_skip_this_box);
            reasonsCall = ApiClient.getInstance().getService().getSkipReasons();
        } else if (IxdaTixReasonType.CANCEL.equals(reasonType)) {
            title = getString(R.string.we_are_sad_to_see_you_go);
            subtitle = getString(R.string.help_us_improve_the_club_by_letting_us_know_why_you_are_leaving);
            reasonsCall = ApiClient.getInstance().getService().getUnsubscribeReasons();
        } else if (IxdaTixReasonType.SUB_REASONS.equals(reasonType)) {
            if (getIntent().hasExtra("WINE_CLUB_SUB_REASONS")) {
                ixdaTixSubReasons = (ArrayList<IxdaTixReason>) getIntent().getSerializableExtra("WINE_CLUB_SUB_REASONS");
            }
            // The early return keeps the window and view setup below from running for a screen
            // that is already finishing.
            if (ixdaTixSubReasons == null || ixdaTixSubReasons.isEmpty()) {
                supportFinishAfterTransition();
                return;
            }
        } else {
            supportFinishAfterTransition();
            return;
        }

        final Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);

        // BottomSheetBehavior.from throws IllegalArgumentException unless the recycler view is a
        // CoordinatorLayout child whose layout params carry a BottomSheetBehavior, so the layout
        // must declare it.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(recyclerView);
        BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviourCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override public void onStateChanged(@NonNull View view, int i) {
                // Dragging the sheet fully away closes the activity instead of leaving an empty
                // screen behind.
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override public void onSlide(@NonNull View view, float v) {}
        };
        mBehavior.addBottomSheetCallback(mBottomSheetBehaviourCallback);
        // Hidden first so the sub-reasons case, which has no request, never shows it; the other
        // branch turns it back on while the call is in flight.
        progressBar.setVisibility(View.GONE);

        if (IxdaTixReasonType.SUB_REASONS.equals(reasonType)) {
            recyclerView.setAdapter(new ReasonsAdapter(ReasonActivityWithBottomSheetBehaviour.this, title, subtitle, ixdaTixSubReasons, ReasonActivityWithBottomSheetBehaviour.this, false, true));

        } else {
            progressBar.setVisibility(View.VISIBLE);
            reasonsCall.enqueue(new Callback<List<IxdaTixReason>>() {
                @Override public void onResponse(@NonNull Call<List<IxdaTixReason>> call, @NonNull Response<List<IxdaTixReason>> response) {
                    progressBar.setVisibility(View.GONE);
                    // A failed, null or empty response only hides the progress view, leaving the
                    // sheet with no adapter and no rows.
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                        recyclerView.setAdapter(new ReasonsAdapter(ReasonActivityWithBottomSheetBehaviour.this, title, subtitle, response.body(), ReasonActivityWithBottomSheetBehaviour.this, true, false));
                    }
                }

                // Network failure is not reported; the sheet simply stays empty.
                @Override public void onFailure(@NonNull Call<List<IxdaTixReason>> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passed between screens as a Serializable intent extra, so renaming a constant breaks intents
     * that carry the old name.
     */
    public enum IxdaTixReasonType {
        SKIP, CANCEL, SUB_REASONS;

    }
}
