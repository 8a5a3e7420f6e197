// Stand-in for Firebase Realtime Database (not served): a failed or cancelled read.
package app.remote;

public class RequestError {
    public final int code;
    public final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
