/*
 * Wraps an InputStream; source() hands back that same stream on each call.
 */
package unnamed;

import java.io.InputStream;

public class ResponseBody {
    private final InputStream source;

    public ResponseBody(InputStream source) {
        this.source = source;
    }

    /** The body's bytes, read once. */
    public InputStream source() {
        return source;
    }
}
