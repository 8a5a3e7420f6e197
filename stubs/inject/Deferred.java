// Stand-in for the SDKs' dependency-injection interfaces (not served): a dependency that may arrive later.
package inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
