package common;

/**
 * A loaded value: Success with the data, or Failure with a message and/or the cause.
 */
public abstract class Resource<T> {

    private Resource() {
    }

    public static final class Success<T> extends Resource<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }
    }

    public static final class Failure<T> extends Resource<T> {
        public final String message;
        public final Throwable throwable;

        public Failure(String message, Throwable throwable) {
            this.message = message;
            this.throwable = throwable;
        }
    }
}
