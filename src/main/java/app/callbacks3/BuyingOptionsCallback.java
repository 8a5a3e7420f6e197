/*
 * Handles the reply to a vintage request for BuyingOptionsActivity. A successful body is first
 * saved through VintageUtils, then mapped with the current DaoSession into a Vintage that is
 * handed to the activity. Unsuccessful replies and failures change nothing.
 */
package app.callbacks3;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import pj.DaoSession;
import app.mapping.BackendMapper;
import app.support.VintageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyingOptionsCallback implements Callback<VintageBackend> {
	public final BuyingOptionsActivity activity;

	public BuyingOptionsCallback(BuyingOptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<VintageBackend> call, Response<VintageBackend> backendResponse) {
		if (backendResponse.isSuccessful()) {
			VintageBackend vintageBackend = backendResponse.body();

			VintageUtils.saveVintage(vintageBackend, false);

			// The mapper's result is cast to Vintage, so a mapped object of another type would
			// throw ClassCastException here.
			activity.onVintageLoaded((Vintage) BackendMapper.map(vintageBackend, DaoSession.getSession()));
		}
	}

	@Override
	public void onFailure(Call<VintageBackend> call, Throwable t) {
	}
}
