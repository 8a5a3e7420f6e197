// Stand-in for the Stripe Android SDK (not served): a setup intent and its state.
package com.stripe.android.model;

public final class SetupIntent implements StripeIntent {
    private final String id;
    private final Status status;
    private final Error lastSetupError;

    public SetupIntent(String id, Status status, Error lastSetupError) {
        this.id = id;
        this.status = status;
        this.lastSetupError = lastSetupError;
    }

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public Error getLastSetupError() {
        return lastSetupError;
    }

    /** Why the last setup attempt failed. */
    public static final class Error {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
