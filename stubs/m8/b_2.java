// Stand-in for the SDK event bus's handler (not served).
package m8;

public interface b_2<T> {
    void a(a_2<T> event);
}
