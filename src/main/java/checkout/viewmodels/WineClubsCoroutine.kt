/*
 * Fetches all wine clubs for the configured country and posts the club whose id equals clubId to
 * selectedClub.
 */
package checkout.viewmodels

import android.util.Log
import ixdatix.IxdaTixOptionIndex
import com.soltator.retrofit.ApiClient

internal class WineClubsCoroutine(
        private val viewModel: IxdaTixIntermediateViewModel,
        private val clubId: Long) {

    fun start() {
        try {
            val call = viewModel.restInterface.getWineClubs(ApiClient.getCountryCode(), IxdaTixOptionIndex.ALL)
            // execute() blocks the calling thread, so start() must run off the main thread.
            val response = call.execute()
            val wineClubs = response.body()
            if (response.isSuccessful && wineClubs != null) {
                for (ixdaTix in wineClubs) {
                    if (clubId == ixdaTix.id) {
                        viewModel.selectedClub.postValue(app.support.Result.Success(ixdaTix))
                        return
                    }
                }
            }

            // No match, an HTTP error or a null body all post an Error with neither a message nor
            // a throwable.
            viewModel.selectedClub.postValue(app.support.Result.Error(null, null))
        } catch (t: Throwable) {
            Log.e(viewModel.tag, "onFailure() error: ${t.message}")
            viewModel.selectedClub.postValue(app.support.Result.Error(null, t))
        }

    }
}
