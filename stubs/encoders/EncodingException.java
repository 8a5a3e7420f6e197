// Stand-in for the crash-report transport library's encoders (not served).
package encoders;

public class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
