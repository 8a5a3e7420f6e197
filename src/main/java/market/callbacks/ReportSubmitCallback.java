/*
 * Retrofit callback for submitting a content report. Every outcome first hides the progress view.
 * A successful response opens the confirmation screen and closes the report form. An error
 * response shows the server's message, or a generic one. A failed call shows a try-again message
 * and leaves the form open.
 */
package market.callbacks;

import android.content.Intent;

import app.support.AppLog;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;

import app.network.ErrorParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportSubmitCallback implements Callback<Void> {
    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public ReportSubmitCallback(UGCReportTypeWithBottomSheetBehaviour activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // 8 is View.GONE; the spinner is hidden before branching, so it goes away on every
        // response.
        this.activity.progressView.setVisibility(8);
        // isSuccessful means an HTTP 2xx code; the Void body is never read.
        if (response.isSuccessful()) {
            this.activity.startActivity(new Intent(this.activity, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            this.activity.supportFinishAfterTransition();
            return;
        }
        ErrorResponse errorResponse = ErrorParser.parse(response);
        // Falls back to the generic oops string when parsing gives no response or no error object.
        if (errorResponse == null || errorResponse.getError() == null) {
            UGCReportTypeWithBottomSheetBehaviour ugcReportTypeWithBottomSheetBehaviour = this.activity;
            AppLog.show(ugcReportTypeWithBottomSheetBehaviour, ugcReportTypeWithBottomSheetBehaviour.getString(R.string.oops_error));
            return;
        }
        AppLog.show(this.activity, errorResponse.getError().getMessage());
    }

    /**
     * Retrofit calls this when no response exists, such as a network failure. The form stays open
     * so the report can be sent again.
     */
    @Override
    public void onFailure(Call<Void> call, Throwable throwable) {
        this.activity.progressView.setVisibility(8);
        UGCReportTypeWithBottomSheetBehaviour ugcReportTypeWithBottomSheetBehaviour = this.activity;
        AppLog.show(ugcReportTypeWithBottomSheetBehaviour, ugcReportTypeWithBottomSheetBehaviour.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
