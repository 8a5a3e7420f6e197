// Stand-in for the crash-report transport library (not served): the backend call the uploader makes.
package scheduling;

import java.io.IOException;

public interface Uploader {
    interface Callback {
        Object send(Object input) throws IOException;
    }
}
