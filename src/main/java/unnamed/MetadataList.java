package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table of a flatbuffer of emoji metadata; the field at vtable offset 6 is the vector of
 * item tables.
 */
public class MetadataList {
    public final ByteBuffer buffer;
    public final int position;

    /** The root table's position is the uint32 found at the buffer's position, added to it. */
    public MetadataList(ByteBuffer buffer) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
        position = buffer.getInt(buffer.position()) + buffer.position();
    }

    public int offset(int vtableOffset) {
        return fieldOffset(buffer, position, vtableOffset);
    }

    /**
     * Offset of a field from the table at position, or 0 when the field is absent or lies beyond
     * the vtable; the table's first int is the distance back to its vtable.
     */
    static int fieldOffset(ByteBuffer buffer, int position, int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
