package unnamed;

import java.util.List;

/**
 * A serialized package fragment: its classes (ClassProto).
 */
public class PackageFragmentProto {
    public final List classes;

    public PackageFragmentProto(List classes) {
        this.classes = classes;
    }
}
