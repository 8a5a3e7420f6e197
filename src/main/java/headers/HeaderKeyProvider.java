package headers;

/** A list whose items are grouped under headers; equal keys share a header. */
public interface HeaderKeyProvider {
    int getHeaderKey(Integer position);
}
