/*
 * Checks whether the current user holds a subscription to one given club and posts the answer to
 * the view model's subscribed LiveData. start() enqueues the subscriptions request on the view
 * model's shared REST interface. SubscriptionsCallback scans the returned list and posts
 * Success(true or false). A transport failure, an HTTP error or an exception while enqueueing is
 * posted as Error.
 */
package checkout.viewmodels

import android.util.Log
import com.soltator.jsonModels.SubscriptionStatus
import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.IxdaTixSubscription
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class IxdaTixSubscriptionsCoroutine(
        private val viewModel: IxdaTixIntermediateViewModel,
        private val club: IxdaTix) {

    internal class SubscriptionsCallback internal constructor(
            private val viewModel: IxdaTixIntermediateViewModel,
            private val club: IxdaTix) : Callback<List<IxdaTixSubscription>> {

        override fun onFailure(call: Call<List<IxdaTixSubscription>>, t: Throwable) {
            Log.e(viewModel.tag, "onFailure() error: ${t.message}")
            viewModel.subscribed.postValue(app.support.Result.Error(null, t))
        }

        override fun onResponse(call: Call<List<IxdaTixSubscription>>, response: Response<List<IxdaTixSubscription>>) {
            if(response.isSuccessful) {
                val response = response.body()

                var subscribed = false
                // A null body counts as not subscribed rather than as an error.
                if (response != null) {
                    // The last subscription to this club decides
                    for (subscription in response) {
                        // Any status other than INACTIVE counts as subscribed. For example,
                        // entries for this club with statuses other than INACTIVE and then
                        // INACTIVE give false.
                        if (club.id == subscription.ixdaTixId) {
                            subscribed = SubscriptionStatus.INACTIVE != subscription.status
                        }
                    }
                }

                viewModel.subscribed.postValue(app.support.Result.Success(subscribed))
            } else {
                // An HTTP error posts an Error with neither a message nor a throwable.
                viewModel.subscribed.postValue(app.support.Result.Error(null, null))
            }
        }

    }

    fun start() {
        try {
            val call = viewModel.restInterface.getIxdaTixUserSubscriptions()
            call.enqueue(SubscriptionsCallback(viewModel, club))
        } catch (t: Throwable) {
            viewModel.subscribed.postValue(app.support.Result.Error(null, t))
        }
    }

}
