/*
 * Tests three SessionHub roles built from class metadata: making placeholder descriptors for
 * classes that cannot be found, looking up a class's proto, name resolver, version and source in a
 * package fragment, and indexing a deserialized enum class's entries by name. Placeholders are
 * checked for their chain of containers and for reuse on equal requests, lookups for hits,
 * per-class sources and misses. All fixtures share one string table, so name indexes 0 and 1
 * resolve to the outer and inner class ids and 2 and 3 to the entry names A and B.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import org.junit.Test;

public class ClassMetadataTest {
    private final ModuleDescriptor module = new ModuleDescriptor();
    private final SessionHub notFound = new SessionHub(new StorageManager(), module);
    /**
     * Order matters here: protos and enum entries refer to these strings by position.
     */
    private final List<String> strings = Arrays.asList("pkg/sub/Outer", "pkg/sub/Outer.Inner", "A", "B");
    private final ClassProto outer = new ClassProto(0, Collections.emptyList());
    private final ClassProto inner = new ClassProto(1, Collections.emptyList());
    private final NameResolver resolver = new StringNameResolver(strings);
    private final MetadataVersion version = new MetadataVersion(1, 9, 0);
    /**
     * The source function gives NO_SOURCE only to the class named Outer and a fresh SourceElement
     * to any other, so the test can tell whose data came back.
     */
    private final SessionHub finder = new SessionHub(new PackageFragmentProto(Arrays.asList(outer, inner)), resolver, version,
            id -> id.relativeName.equals("Outer") ? SourceElement.NO_SOURCE : new SourceElement());
    private final EnumEntryProto a = new EnumEntryProto(2);
    private final EnumEntryProto b = new EnumEntryProto(3);
    /**
     * The enum class holds entries a and b, whose name indexes 2 and 3 resolve to A and B.
     */
    private final SessionHub entries = new SessionHub(new DeserializedClass(new ClassProto(0, Arrays.asList(a, b)),
            new DeserializationContext(new DeserializationComponents(new StorageManager()), resolver)));

    @Test
    public void notFoundClassLiesInOuterClassAndPackage() {
        // The counts run from the innermost class outward: Inner takes the first, 1, and its outer
        // class Outer takes the 2 that follows.
        ClassDescriptor nested = notFound.getNotFoundClass(ClassId.fromString("pkg/sub/Outer.Inner"), Arrays.asList(1, 2));
        assertEquals(ClassId.fromString("pkg/sub/Outer.Inner"), nested.classId);
        assertEquals(1, nested.typeParameterCount);
        ClassDescriptor outerClass = (ClassDescriptor) nested.containingDeclaration;
        // Asking for Outer directly with the remaining count returns the very descriptor built as
        // Inner's container, so placeholders are cached by id and counts.
        assertSame(notFound.getNotFoundClass(ClassId.fromString("pkg/sub/Outer"), Arrays.asList(2)), outerClass);
        assertEquals(2, outerClass.typeParameterCount);
        // A top-level placeholder's container is a pair of the module and the package path,
        // slashes kept.
        Pair pkg = (Pair) outerClass.containingDeclaration;
        assertSame(module, pkg.getFirst());
        assertEquals("pkg/sub", pkg.getSecond());
        ClassDescriptor topLevel = notFound.getNotFoundClass(ClassId.fromString("pkg/sub/Other"), Collections.emptyList());
        assertEquals(0, topLevel.typeParameterCount);
        // Another class in the same package gets the same pair instance, not an equal copy.
        assertSame(pkg, topLevel.containingDeclaration);
    }

    @Test
    public void equalRequestsGiveSameDescriptor() {
        ClassDescriptor first = notFound.getNotFoundClass(new ClassId("pkg", "A"), Arrays.asList(1));
        // An id built from parts and one parsed from a string are equal keys, while a different
        // class name gives a new descriptor.
        assertSame(first, notFound.getNotFoundClass(ClassId.fromString("pkg/A"), Arrays.asList(1)));
        assertNotSame(first, notFound.getNotFoundClass(ClassId.fromString("pkg/B"), Arrays.asList(1)));
    }

    @Test
    public void findsClassDataOfPackageClasses() {
        // Ids are matched against the resolved proto names, and the data bundles the proto with
        // the fragment's resolver and version and the source the function chose.
        ClassData data = finder.findClassData(ClassId.fromString("pkg/sub/Outer"));
        assertSame(outer, data.classProto);
        assertSame(resolver, data.nameResolver);
        assertSame(version, data.metadataVersion);
        assertSame(SourceElement.NO_SOURCE, data.source);
        data = finder.findClassData(ClassId.fromString("pkg/sub/Outer.Inner"));
        assertSame(inner, data.classProto);
        assertNotSame(SourceElement.NO_SOURCE, data.source);
    }

    @Test
    public void enumEntriesByName() {
        // owner maps each entry name to its proto, with keys in proto order.
        assertEquals(Arrays.asList(new SymbolName("A"), new SymbolName("B")),
                Arrays.asList(((Map) entries.owner).keySet().toArray()));
        // target is a memoized lookup from name to entry proto.
        assertSame(b, ((MemoizedFunction) entries.target).invoke(new SymbolName("B")));
        LockBasedLazyValue names = (LockBasedLazyValue) entries.cache;
        assertEquals(Arrays.asList(new SymbolName("A"), new SymbolName("B")), Arrays.asList(((Set) names.invoke()).toArray()));
        // cache builds the name set once and hands back the same set on each call.
        assertSame(names.invoke(), names.invoke());
    }

    @Test
    public void unknownNamesGiveNull() {
        // A name absent from the fragment or from the enum gives null, not an exception.
        assertNull(finder.findClassData(ClassId.fromString("pkg/sub/Missing")));
        assertNull(((MemoizedFunction) entries.target).invoke(new SymbolName("C")));
    }
}
