package json;

import com.google.gson.Gson;

/**
 * The Gson that reads JSON handed over by other components (such as Google Pay's payment data).
 */
public final class JsonSupport {
    public static final Gson parser = new Gson();

    private JsonSupport() {
    }
}
