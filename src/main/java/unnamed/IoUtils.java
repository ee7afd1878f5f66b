/*
 * Opens a Sink over a new FileOutputStream, which truncates an existing file and creates a missing
 * one.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

public final class IoUtils {
    private IoUtils() {
    }

    /** A sink writing the file from its start. */
    public static Sink sink(File file) {
        try {
            return new Sink(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            // Also thrown when the path is a directory; it surfaces unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
