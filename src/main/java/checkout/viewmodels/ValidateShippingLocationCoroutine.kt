/*
 * Asks the server which countries and states accept shipping for a location, then decides whether
 * a given Android Address falls inside them. The verdict goes to the view model's countrySupport
 * LiveData. start() enqueues the request. On a usable body, ShippingLocationCallback posts Success
 * with COUNTRY_SUPPORTED or COUNTRY_NOT_SUPPORTED. Otherwise it posts Failure with the HTTP code
 * and any parsed server message. It posts Error when the call fails or cannot be enqueued.
 */
package checkout.viewmodels

import android.location.Address
import android.text.TextUtils
import android.util.Log
import app.network.ErrorParser
import com.soltator.jsonModels.ErrorResponse
import com.soltator.jsonModels.address.ValidShippingLocations
import com.soltator.retrofit.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

internal class ValidateShippingLocationCoroutine(
        private val locationId: Long,
        private val countryCode: String,
        private val viewModel: AddressFinderViewModel,
        private val address: Address
) {

    private class ShippingLocationCallback internal constructor(
            private val viewModel: AddressFinderViewModel,
            private val address: Address
    ) : Callback<ValidShippingLocations> {

        override fun onFailure(call: Call<ValidShippingLocations>, t: Throwable) {
            Log.e(viewModel.tag, "‼️ Failed validating shipping location ${t.localizedMessage}")
            viewModel.countrySupport.postValue(app.support.Result.Error(t.localizedMessage, t))
        }

        override fun onResponse(call: Call<ValidShippingLocations>, response: Response<ValidShippingLocations>) {
            val locations = response.body()
            if (response.isSuccessful && locations != null) {
                // Each country entry is a map matched by key against the address's country code,
                // lowercased with the root locale, so a code of GB tests the key gb.
                for (map in locations.country?.entries.orEmpty()) {
                    if (map?.containsKey(address.countryCode.lowercase(Locale.ROOT)) == true) {
                        val state = locations.state
                        var found = false
                        // An empty admin area or an empty state list needs no state match
                        if (address.adminArea?.isEmpty() == true || state.entries?.isEmpty() == true) {
                            found = true
                        } else {
                            val adminArea = address.adminArea

                            // The labelled loop lets a match in an inner map leave both loops at
                            // once. Only values are compared, case-insensitively, and empty values
                            // are skipped, so an adminArea of california matches the value
                            // California.
                            search@ for (locationMap in state.entries.orEmpty()) {
                                for ((_, value) in locationMap) {
                                    if (!TextUtils.isEmpty(value)
                                            && adminArea?.equals(value, ignoreCase = true) == true) {
                                        found = true
                                        break@search
                                    }
                                }
                            }
                        }
                        // Without a state match, the scan goes on to later country entries, which
                        // can still succeed.
                        if (found) {
                            viewModel.countrySupport.postValue(app.support.Result.Success(
                                    Pair(
                                            AddressFinderViewModel.CountrySupport.COUNTRY_SUPPORTED,
                                            null
                                    )
                            ))
                            return
                        }
                    }
                }
                // Reached when no country entry matched or none had a matching state, including
                // when the country list is empty or missing.
                viewModel.countrySupport.postValue(app.support.Result.Success(
                        Pair(
                                AddressFinderViewModel.CountrySupport.COUNTRY_NOT_SUPPORTED,
                                null
                        )
                ))
            } else {
                // Also taken for a 2xx response with a null body. The error body is parsed for a
                // message, which may be null.
                val errorResponse: ErrorResponse? = ErrorParser.parse(response)
                val errorMessage = errorResponse?.error?.message
                viewModel.countrySupport.postValue(app.support.Result.Failure(response.raw().code(), errorMessage))
            }
        }

    }

    fun start() {
        try {
            val service = ApiClient.getInstance().goSoltatorRestInterface
            service.getValidShippingLocations(locationId, countryCode).enqueue(ShippingLocationCallback(viewModel, address))
        } catch (t: Throwable) {
            Log.e(viewModel.tag, "\uD83D\uDE33️ Skipping! validateShippingLocation() due to Exception ${t.localizedMessage}")
            viewModel.countrySupport.postValue(app.support.Result.Error(t.localizedMessage, null))
        }
    }
}
