package common;

/**
 * The outcome of a load: its data, or a failure with the server's message or the error.
 */
public abstract class Resource<T> {

    private Resource() {
    }

    public static final class Success<T> extends Resource<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public static final class Failure<T> extends Resource<T> {
        private final String message;
        private final Throwable throwable;

        public Failure(String message, Throwable throwable) {
            this.message = message;
            this.throwable = throwable;
        }

        public String getMessage() {
            return message;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
