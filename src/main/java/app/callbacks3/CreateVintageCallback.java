package app.callbacks3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.support.VintageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends the creation of a vintage year for a wine: the created vintage is stored and its id and year
 * go back to the caller; a failure keeps the screen open for another try.
 */
public class CreateVintageCallback implements Callback<VintageBackend> {
    public final SelectVintageActivity activity;
    public final ProgressDialog progressDialog;

    public CreateVintageCallback(SelectVintageActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        progressDialog.dismiss();
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        VintageBackend vintage = response.body();
        VintageUtils.saveVintage(vintage, false);
        Intent intent = new Intent();
        intent.putExtra("vintage_id", vintage.getId());
        intent.putExtra("vintage_year", vintage.getYear());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.supportFinishAfterTransition();
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        progressDialog.dismiss();
    }
}
