package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** Buffers writes to a sink; close flushes and closes it. */
public class BufferedSinkImpl {
    private final BufferedOutputStream out;

    public BufferedSinkImpl(Sink sink) {
        out = new BufferedOutputStream(sink.out);
    }

    /** Copies everything left in source. */
    public void writeAll(InputStream source) {
        try {
            source.transferTo(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
