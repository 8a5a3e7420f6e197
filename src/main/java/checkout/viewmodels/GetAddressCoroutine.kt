/*
 * Requests autocomplete prefill fields for a country code and prefix, and delivers the outcome to
 * the view model's prefillResult. start() enqueues an asynchronous Retrofit call, and
 * PrefillCallback posts Success with the response body. Any exception thrown while getting the
 * service or enqueueing the call is posted as Error, so observers always get an answer.
 */
package checkout.viewmodels

import com.soltator.retrofit.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GetAddressCoroutine(
        private val countryCode: String,
        private val prefix: String,
        private val viewModel: AddressFinderViewModel
) {

    internal class PrefillCallback(private val viewModel: AddressFinderViewModel) : Callback<Map<String, String>> {

        override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
            viewModel.prefillResult.postValue(app.support.Result.Error(t.localizedMessage, t))
        }

        override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
            if (response.isSuccessful) {
                viewModel.prefillResult.postValue(app.support.Result.Success(response.body()))
            } else {
                // A non-2xx response reports the raw HTTP status message, with no throwable.
                viewModel.prefillResult.postValue(app.support.Result.Error(response.raw().message(), null))
            }
        }
    }

    /**
     * postValue is used throughout because Retrofit callbacks and callers may run off the main
     * thread.
     */
    internal fun start() {
        try {
            val service = ApiClient.getInstance().goSoltatorRestInterface
            service.getAddressFormatAutocompletePrefill(countryCode, prefix).enqueue(PrefillCallback(viewModel))
        } catch (t: Throwable) {
            viewModel.prefillResult.postValue(app.support.Result.Error(t.localizedMessage, t))
        }
    }
}
