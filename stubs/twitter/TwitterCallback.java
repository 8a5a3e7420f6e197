// Stand-in for the Twitter kit (not served): told of a call's result or failure.
package twitter;

public abstract class TwitterCallback<T> {
    public abstract void onSuccess(result.Response response);

    public abstract void onFailure(TwitterLoginError exception);
}
