package responses;

import android.util.Log;

import com.soltator.jsonModels.ErrorResponse;

import app.network.ErrorParser;

import retrofit2.Response;

/**
 * Handles the response of a request whose result is not shown: a failure is logged with the
 * server's message.
 */
public final class ResponseHandler {

    public static void handle(Response<?> response) {
        if (response.isSuccessful()) {
            return;
        }
        ErrorResponse errorResponse = ErrorParser.parse(response);
        String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : response.message();
        Log.w("ResponseHandler", response.code() + " " + message);
    }
}
