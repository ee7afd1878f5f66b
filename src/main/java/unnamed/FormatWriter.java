/*
 * Keeps the DataFormat given at construction, exposed as a public field.
 */
package unnamed;

public class FormatWriter {
    public final DataFormat format;

    public FormatWriter(DataFormat format) {
        this.format = format;
    }
}
