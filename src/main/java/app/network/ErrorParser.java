package app.network;

import com.google.gson.JsonParseException;
import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;

import app.network2.ApiSetup;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the backend's error body ({"error": {"code", "message"}}) from a failed response.
 */
public class ErrorParser {

    /**
     * The parsed error body, or null when the response has none or it is not an error body.
     */
    public static ErrorResponse parse(Response<?> response) {
        return parse(response == null ? null : response.errorBody());
    }

    /** The parsed error body, or null when there is none or it is not an error body. */
    public static ErrorResponse parse(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            return ApiSetup.gson.fromJson(errorBody.string(), ErrorResponse.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }
}
