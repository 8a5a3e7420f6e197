// Stand-in for the customer-service SDK's pending results (SDK not served): a result that listeners receive once it is set.
package async;

public interface PendingResult<T> {
    interface ResultListener<T> {
        void onResult(T result);

        void onError(Throwable error);
    }

    PendingResult<T> addResultListener(ResultListener<T> listener);
}
