package unnamed;

import java.nio.ByteBuffer;

/** One emoji's flatbuffer table: id at vtable offset 4, codepoints vector at 16. */
public class MetadataItem {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataItem(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    public int offset(int vtableOffset) {
        return MetadataList.fieldOffset(buffer, position, vtableOffset);
    }
}
