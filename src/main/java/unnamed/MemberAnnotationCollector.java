/*
 * Holds the loader and a public mutable map that starts empty and is filled by callers.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/** Collects annotations by member (and parameter) signature. */
public class MemberAnnotationCollector {
    public final AnnotationLoader loader;
    /**
     * Keys compare by signature text, so equal signatures share one entry.
     */
    public final HashMap<MemberSignature, List<AnnotationDescriptor>> memberAnnotations = new HashMap<>();

    public MemberAnnotationCollector(AnnotationLoader loader) {
        this.loader = loader;
    }
}
