/*
 * Reads the object to report from the intent, then fetches the report types from the API and shows
 * them in a list inside a bottom sheet. A progress view is visible from the request until either
 * callback runs; only a successful response with a body fills the list, with this activity as the
 * listener the adapter reports picks to. The sheet reaching STATE_HIDDEN and the outside area's
 * ClickHandler are the ways out.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;
import com.soltator.retrofit.ApiClient;

import java.util.List;

import app.sheets.ReportTypeItem;
import market.callbacks.ClickHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet listing the report types for a comment, review or story (extras
 * UGC_REPORT_OBJECT_TYPE, UGC_REPORT_OBJECT_ID); picking one sends the report. Hiding the sheet or
 * tapping outside it finishes the activity.
 */
public class UGCReportTypeWithBottomSheetBehaviour extends BaseActivity implements ReportTypeItem.ReportTypeListener {

    public UGCReportObjectType objectType;
    public long objectId;

    public View progressView;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_report_type_with_bottom_sheet_behaviour);
        objectType = (UGCReportObjectType) getIntent().getSerializableExtra("UGC_REPORT_OBJECT_TYPE");
        // getLongExtra returns 0 when the extra is absent, so its presence is checked with
        // hasExtra below rather than by value.
        objectId = getIntent().getLongExtra("UGC_REPORT_OBJECT_ID", 0L);
        // Without an object to report there is nothing to do.
        if (objectType == null || !getIntent().hasExtra("UGC_REPORT_OBJECT_ID")) {
            // Returning here skips every view lookup and the request, so the view fields stay
            // unset.
            supportFinishAfterTransition();
            return;
        }

        progressView = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.report_outside).setOnClickListener(new ClickHandler(this));

        // BottomSheetBehavior.from needs the recycler view to sit in a CoordinatorLayout with a
        // bottom sheet behaviour, or it throws.
        BottomSheetBehavior.from(recyclerView).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override public void onStateChanged(@NonNull View view, int i) {
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override public void onSlide(@NonNull View view, float v) {}
        });

        // Shown before the request is queued; both onResponse and onFailure hide it.
        progressView.setVisibility(View.VISIBLE);
        // On Android, Retrofit runs these callbacks on the main thread, so they can touch the
        // views directly.
        ApiClient.getInstance().getService().getUGCReportTypes().enqueue(new Callback<List<UGCReportType>>() {
            @Override public void onResponse(@NonNull Call<List<UGCReportType>> call, @NonNull Response<List<UGCReportType>> response) {
                progressView.setVisibility(View.GONE);
                // An error status or an empty body leaves the list without an adapter, so the
                // sheet shows no types and no message.
                if (response.isSuccessful() && response.body() != null) {
                    recyclerView.setAdapter(new ReportTypeItem(response.body(), UGCReportTypeWithBottomSheetBehaviour.this));
                }
            }

            @Override public void onFailure(@NonNull Call<List<UGCReportType>> call, @NonNull Throwable t) {
                progressView.setVisibility(View.GONE);
            }
        });
    }
}
