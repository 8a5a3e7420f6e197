package app.support;

/**
 * The outcome of a request: Success with its value, Error with a message and/or a cause, or
 * Failure with the server's status code and message.
 */
public abstract class Result<T> {

    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Error<T> extends Result<T> {
        public final String message;
        public final Throwable throwable;

        public Error(String message, Throwable throwable) {
            this.message = message;
            this.throwable = throwable;
        }
    }

    public static final class Failure<T> extends Result<T> {
        public final int code;
        public final String message;

        public Failure(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
