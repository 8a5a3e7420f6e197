/*
 * Fetches the autocomplete prefill for one address as a coroutine body and reports the outcome to
 * the view model's prefillResult. invoke makes a blocking Retrofit call on whatever thread runs
 * it. It then uses postValue, which hands the value to the main thread, so observers receive it
 * there. A 2xx answer becomes a Success holding the body map, a non-2xx answer an Error with the
 * HTTP reason text, and any thrown exception an Error carrying that exception.
 */
package viewmodels;

import app.support.Result;

import checkout.viewmodels.AddressFinderViewModel;

import com.soltator.retrofit.ApiClient;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

/**
 * Reads the address prefill for a picked autocomplete address (run on a background dispatcher)
 * and posts it to the view model's prefillResult.
 */
public final class PrefillAddressJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String countryCode;
    public final String addressId;
    public final AddressFinderViewModel viewModel;

    public PrefillAddressJob(String countryCode, String addressId, AddressFinderViewModel viewModel, Continuation<? super Unit> completion) {
        this.countryCode = countryCode;
        this.addressId = addressId;
        this.viewModel = viewModel;
    }

    @Override public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        try {
            // execute() waits for the answer; a network or parse failure throws and is handled by
            // the catch below.
            Response<Map<String, String>> response = ApiClient.getInstance().getGoSoltatorRestInterface()
                    .getAddressFormatAutocompletePrefill(countryCode, addressId).execute();
            if (response.isSuccessful()) {
                viewModel.getPrefillResult().postValue(new Result.Success<>(response.body()));
            } else {
                viewModel.getPrefillResult().postValue(new Result.Error<>(response.message(), null));
            }
        } catch (Exception e) {
            viewModel.getPrefillResult().postValue(new Result.Error<>(e.getLocalizedMessage(), e));
        }
        // The coroutine's result: the body never suspends, so it finishes within this one call.
        return Unit.INSTANCE;
    }
}
