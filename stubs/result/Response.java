// Stand-in for the Twitter kit (not served): the data a call returned.
package result;

public class Response<T> {
    public final T data;

    public Response(T data) {
        this.data = data;
    }
}
