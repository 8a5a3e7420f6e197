// Stand-in for the SDKs' dependency-injection interfaces (not served).
package inject;

public interface Provider<T> {
    T get();
}
