// Stand-in for an SDK's presenter of a pair of values (not served).
package i9;

public interface e_2 {
    void e(Object a, Object b);
}
