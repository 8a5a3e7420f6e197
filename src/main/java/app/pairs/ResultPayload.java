package app.pairs;

/**
 * A key with its value.
 */
public class ResultPayload {
    public final Object key;
    public final Object value;

    public ResultPayload(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
