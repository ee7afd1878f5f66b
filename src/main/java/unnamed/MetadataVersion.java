package unnamed;

/**
 * The version of the metadata format a class was written with, as its numbers (major, minor, ...).
 */
public class MetadataVersion {
    public final int[] numbers;

    public MetadataVersion(int... numbers) {
        this.numbers = numbers;
    }
}
