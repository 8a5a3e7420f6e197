/*
 * Handles the club list request for one club id, posting the club with that id to the view model's
 * clubLiveData. A failed call, an unsuccessful response or a list without that id all post null,
 * so observers see null both for errors and for a missing club.
 */
package ixdatix;

import com.soltator.jsonModels.IxdaTix;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubByIdCallback implements Callback<List<IxdaTix>> {
    public final IxdaTixViewModel viewModel;
    public final long clubId;

    public ClubByIdCallback(IxdaTixViewModel viewModel, long clubId) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public void onFailure(Call<List<IxdaTix>> call, Throwable t1) {
        this.viewModel.clubLiveData.postValue(null);
    }

    @Override
    public void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
        if (response.isSuccessful()) {
            for (IxdaTix ixdaTix : response.body()) {
                if (clubId == ixdaTix.id) {
                    viewModel.clubLiveData.postValue(ixdaTix);
                    return;
                }
            }
        }
        viewModel.clubLiveData.postValue(null);
    }
}
