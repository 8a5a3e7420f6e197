// Stand-in for the customer-service SDK's promises (SDK not served): a value or failure that arrives later; listeners added afterwards still hear of it.
package async;

import java.util.ArrayList;
import java.util.List;

public class Promise<T> {
    public interface SuccessListener<T> {
        void onSuccess(Promise<?> promise, T result);
    }

    public interface FailureListener {
        void onFailure(Promise<?> promise, Throwable error);
    }

    private final List<SuccessListener<T>> successListeners = new ArrayList<>();
    private final List<FailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    public synchronized Promise<T> onSuccess(SuccessListener<T> listener) {
        if (!done) {
            successListeners.add(listener);
        } else if (error == null) {
            listener.onSuccess(this, result);
        }
        return this;
    }

    public synchronized Promise<T> onError(FailureListener listener) {
        if (!done) {
            failureListeners.add(listener);
        } else if (error != null) {
            listener.onFailure(this, error);
        }
        return this;
    }

    public synchronized void complete(T value) {
        if (done) {
            return;
        }
        done = true;
        result = value;
        for (SuccessListener<T> listener : successListeners) {
            listener.onSuccess(this, value);
        }
    }

    public synchronized void fail(Throwable throwable) {
        if (done) {
            return;
        }
        done = true;
        error = throwable;
        for (FailureListener listener : failureListeners) {
            listener.onFailure(this, throwable);
        }
    }
}
