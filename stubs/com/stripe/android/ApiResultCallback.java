// Stand-in for the Stripe Android SDK (not served): told of a call's result or error.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
