/*
 * Checks how AnnotationLoader's visitors turn visited arguments into AnnotationDescriptors: mixed
 * array elements, an element kind with no mapping, a container whose value array becomes separate
 * results, and member and parameter annotations collected by signature. The only known class is
 * pkg/Ann, whose items parameter has an array type.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class AnnotationVisitorTest {
    private final ClassId ann = ClassId.fromString("pkg/Ann");
    private final SymbolName items = new SymbolName("items");
    private final SymbolName x = new SymbolName("x");
    private final KotlinType type = new KotlinType("kotlin.Array<kotlin.Any>");
    private final AnnotationLoader loader = new AnnotationLoader(new ModuleContext(new ClassDescriptor(ann, null, 0,
            List.of(new ValueParameterDescriptor(items, type)))), Set.of(ClassId.fromString("kotlin/Metadata")));
    private final ArrayList<AnnotationDescriptor> result = new ArrayList<>();

    /**
     * Visits one nested pkg/Ann element with the single argument x, and ends it.
     */
    private void nested(AnnotationArrayArgumentVisitor array, Object xValue) {
        AnnotationArgumentVisitor inner = array.visitElementAnnotation(ann);
        inner.visit(x, xValue);
        inner.visitEnd();
    }

    @Test
    public void arrayElementsEndAsOneTypedArrayInOrder() {
        ArgumentVisitor visitor = loader.loadAnnotation(ann, SourceElement.NO_SOURCE, result);
        AnnotationArrayArgumentVisitor array = visitor.visitArray(items);
        ClassId color = ClassId.fromString("pkg/Color");
        ClassLiteralValue literal = new ClassLiteralValue(color, 0);
        // Four elements of four kinds; the resulting list must keep this order.
        array.visitElement(5);
        array.visitElementEnum(color, new SymbolName("RED"));
        array.visitElementClassLiteral(literal);
        nested(array, "s");
        array.visitEnd();
        visitor.visitEnd();
        // Ending the outer visitor adds exactly one descriptor, whose items argument is a
        // TypedArrayValue carrying the declared parameter type.
        TypedArrayValue value = (TypedArrayValue) ((AnnotationDescriptor) CollectionUtils.single(result)).arguments.get(items);
        assertSame(type, value.type);
        List<ConstantValue> elements = (List<ConstantValue>) value.value;
        assertEquals(4, elements.size());
        assertEquals(5, elements.get(0).value);
        assertEquals(color, ((EnumValue) elements.get(1)).enumClassId);
        assertEquals(new SymbolName("RED"), elements.get(1).value);
        // A class literal ends up wrapped twice, in KClassValue and then NormalClassValue, around
        // the same literal object.
        assertSame(literal, ((NormalClassValue) ((KClassValue) elements.get(2)).value).value);
        AnnotationDescriptor inner = (AnnotationDescriptor) ((AnnotationValue) elements.get(3)).value;
        assertEquals(ann, inner.classId);
        assertEquals("s", inner.arguments.get(x).value);
    }

    @Test
    public void unsupportedElementBecomesErrorValue() {
        ArgumentVisitor visitor = loader.loadAnnotation(ann, SourceElement.NO_SOURCE, result);
        AnnotationArrayArgumentVisitor array = visitor.visitArray(items);
        array.visitElement(new Object());
        array.visitEnd();
        // The argument is stored as soon as the array ends, without visitor.visitEnd.
        ConstantValue error = ((List<ConstantValue>) visitor.arguments.get(items).value).get(0);
        assertTrue(error instanceof ErrorValue);
        assertEquals("Unsupported annotation argument: items", error.value);
    }

    @Test
    public void implicitContainerValueArrayGoesToResult() {
        // pkg/Ann.Container is unknown to the module context, yet its value array of pkg/Ann
        // elements is unpacked into result.
        ArgumentVisitor visitor = loader.loadAnnotation(ClassId.fromString("pkg/Ann.Container"), SourceElement.NO_SOURCE, result);
        AnnotationArrayArgumentVisitor array = visitor.visitArray(new SymbolName("value"));
        nested(array, 1);
        nested(array, 2);
        array.visitEnd();
        visitor.visitEnd();
        // There is one result per nested element, in visit order, and none for the container.
        assertEquals(2, result.size());
        assertEquals(ann, result.get(0).classId);
        assertEquals(2, result.get(1).arguments.get(x).value);
    }

    @Test
    public void memberAndParameterAnnotationsStoredBySignature() {
        MemberAnnotationCollector collector = new MemberAnnotationCollector(loader);
        AnnotationSource source = new AnnotationSource();
        SessionHub member = new SessionHub(collector, new MemberSignature("foo(I)V"));
        // kotlin/Metadata gets no visitor, so nothing is stored for it.
        assertNull(member.visitClassAnnotation(ClassId.fromString("kotlin/Metadata"), source));
        member.visitClassAnnotation(ann, source).visitEnd();
        member.visitParameterAnnotation(0, ann, source).visitEnd();
        // Both annotations on parameter 0 go under the signature with @0 appended.
        member.visitParameterAnnotation(0, ann, source).visitEnd();
        member.visitEnd();
        new SessionHub(collector, new MemberSignature("bar()V")).visitEnd();
        // bar had no annotations and adds no entry, which leaves two keys.
        assertEquals(2, collector.memberAnnotations.size());
        assertSame(source, collector.memberAnnotations.get(new MemberSignature("foo(I)V")).get(0).source);
        assertEquals(2, collector.memberAnnotations.get(new MemberSignature("foo(I)V@0")).size());
    }
}
