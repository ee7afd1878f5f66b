package unnamed;

/**
 * A serialized enum entry: the string index of its name.
 */
public class EnumEntryProto {
    public final int nameIndex;

    public EnumEntryProto(int nameIndex) {
        this.nameIndex = nameIndex;
    }
}
