// Stand-in for the SDK event bus's event (not served): a payload of one type.
package m8;

public class a_2<T> {
    public final Class<T> type;
    public final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }
}
