// Stand-in for the customer-service SDK's pending results (SDK not served): listeners added before or after completion all hear of it once.
package async;

import java.util.ArrayList;
import java.util.List;

public class BasicPendingResult<T> implements PendingResult<T> {
    private final List<ResultListener<T>> listeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    @Override
    public synchronized PendingResult<T> addResultListener(ResultListener<T> listener) {
        if (done) {
            deliver(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized void setResult(T result) {
        complete(result, null);
    }

    public synchronized void setError(Throwable error) {
        complete(null, error);
    }

    private void complete(T result, Throwable error) {
        if (done) {
            throw new IllegalStateException("The result is already set");
        }
        this.done = true;
        this.result = result;
        this.error = error;
        for (ResultListener<T> listener : listeners) {
            deliver(listener);
        }
        listeners.clear();
    }

    private void deliver(ResultListener<T> listener) {
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onResult(result);
        }
    }
}
