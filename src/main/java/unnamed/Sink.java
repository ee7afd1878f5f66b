package unnamed;

import java.io.OutputStream;

/** Where written bytes go. */
public class Sink {
    final OutputStream out;

    public Sink(OutputStream out) {
        this.out = out;
    }
}
