// Stand-in for the crash-report transport library's HTTP backend (not served): request and response of one upload.
package app.callbacks;

import java.net.URL;

import datamodel.LogBatch;
import encoders.DataEncoder;

public class TransportBackend {
    public final DataEncoder encoder;
    public final int readTimeout;

    public TransportBackend(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static class HttpRequest {
        public final URL url;
        public final LogBatch body;
        public final String apiKey;

        public HttpRequest(URL url, LogBatch body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
