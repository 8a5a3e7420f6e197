// Stand-in for the Twitter kit (not served): why a sign-in failed.
package twitter;

public class TwitterLoginError extends RuntimeException {
    public TwitterLoginError(String message) {
        super(message);
    }
}
