/*
 * close shuts the body's source and rethrows any IOException as UncheckedIOException, keeping the
 * original as its cause.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

/** A received HTTP response: status code, headers (name to values) and body. */
public class HttpResponse {
    public final int code;
    public final Map<String, List<String>> headers;
    public final ResponseBody body;

    public HttpResponse(int code, Map<String, List<String>> headers, ResponseBody body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public void close() {
        try {
            // Only the body's source is closed; the code and headers stay readable afterwards.
            body.source().close();
        } catch (IOException e) {
            // Unchecked, so close needs no throws clause and callers need no catch.
            throw new UncheckedIOException(e);
        }
    }
}
