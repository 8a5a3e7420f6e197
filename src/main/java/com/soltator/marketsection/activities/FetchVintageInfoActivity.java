/*
 * Shows only a progress bar while it requests the details of the vintage whose id comes from the
 * intent. A successful reply with a body is stored locally through VintageUtils. The detail screen
 * is then built for the same id and started, and this screen finishes. A reply that is not
 * successful, a reply with no body, or a network failure shows an error dialog instead. Both
 * result paths first check isFinishing, because the reply can arrive after the user has left.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;

import app.dialogs.DialogClickHandler;
import app.support.DetailBuilder;
import app.support.VintageUtils;
import market.callbacks.FetchVintageCancelListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Looks up a vintage (extra VINTAGE_ID) on the server, keeps it and opens its wine page in its
 * place. When it can't be read, a message says so; its OK or cancelling it goes back
 * (DialogClickHandler 6, FetchVintageCancelListener).
 */
public class FetchVintageInfoActivity extends BaseActivity {
    public long vintageId;
    public AlertDialog errorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        // Defaults to 0 when the extra is missing. The id is sent to the service as its decimal
        // string.
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        ApiClient.getInstance().getService().getVintageDetails(String.valueOf(vintageId), true, null, true, null, null, null)
                .enqueue(new Callback<VintageBackend>() {
                    @Override
                    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                        // A 2xx status with an empty body is handled the same way as a failed
                        // request.
                        if (response.isSuccessful() && response.body() != null) {
                            onVintageLoaded(response.body());
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(Call<VintageBackend> call, Throwable t) {
                        showError();
                    }
                });
    }

    public void onVintageLoaded(VintageBackend vintageBackend) {
        // No navigation happens on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        // The vintage is saved before the detail screen starts, because that screen is handed only
        // the id.
        VintageUtils.saveVintage(vintageBackend, false);
        DetailBuilder builder = new DetailBuilder(this);
        builder.setVintageId(vintageId);
        startActivity(builder.build());
        // Removes this screen, so going back from the detail page skips it.
        finish();
    }

    public void showError() {
        if (isFinishing()) {
            return;
        }
        // No dialog is opened on a finishing activity. The OK button and cancelling are each
        // handled by their own listener objects.
        errorDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.fetch_vintage_info_failed)
                .setPositiveButton(R.string.ok, new DialogClickHandler(this))
                .setOnCancelListener(new FetchVintageCancelListener(this, 0))
                .show();
    }
}
