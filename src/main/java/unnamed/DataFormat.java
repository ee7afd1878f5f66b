package unnamed;

/** A serialization format that FormatReader and FormatWriter work in. */
public class DataFormat {
}
