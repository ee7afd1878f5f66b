/*
 * Holds the DataFormat it was built with as a public field.
 */
package unnamed;

public class FormatReader {
    public final DataFormat format;

    public FormatReader(DataFormat format) {
        this.format = format;
    }
}
