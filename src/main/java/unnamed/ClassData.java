package unnamed;

/**
 * What is needed to deserialize one class: its proto, the resolver of its names, the metadata
 * version and where it was read from.
 */
public class ClassData {
    public final NameResolver nameResolver;
    public final ClassProto classProto;
    public final MetadataVersion metadataVersion;
    public final SourceElement source;

    public ClassData(NameResolver nameResolver, ClassProto classProto, MetadataVersion metadataVersion, SourceElement source) {
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.metadataVersion = metadataVersion;
        this.source = source;
    }
}
