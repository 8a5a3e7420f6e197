// Stand-in for an SDK's pair of values handed to a presenter (not served).
package i9;

public class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
