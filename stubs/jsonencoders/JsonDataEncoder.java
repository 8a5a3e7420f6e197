// Stand-in for the crash-report transport library's JSON encoder (not served): writes the batch's text.
package jsonencoders;

import java.io.IOException;
import java.io.Writer;

import encoders.DataEncoder;
import encoders.EncodingException;

public class JsonDataEncoder implements DataEncoder {
    public void encode(Object object, Writer writer) throws IOException, EncodingException {
        if (object == null) {
            throw new EncodingException("Nothing to encode");
        }
        writer.write(object.toString());
        writer.flush();
    }
}
