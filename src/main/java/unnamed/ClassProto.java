package unnamed;

import java.util.List;

/**
 * A serialized class: the index of its qualified name and its enum entries (EnumEntryProto).
 */
public class ClassProto {
    public final int fqNameIndex;
    public final List enumEntryList;

    public ClassProto(int fqNameIndex, List enumEntryList) {
        this.fqNameIndex = fqNameIndex;
        this.enumEntryList = enumEntryList;
    }
}
