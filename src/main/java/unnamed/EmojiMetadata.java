package unnamed;

import java.nio.ByteBuffer;

/** Entry index of the item vector of the hub's MetadataList. */
public class EmojiMetadata {
    private final MetadataItem item;

    public EmojiMetadata(SessionHub hub, int index) {
        MetadataList list = (MetadataList) hub.owner;
        // Each element of a vector of tables is a uoffset relative to the element itself
        int element = vectorStart(list.buffer, list.position + list.offset(6)) + 4 * index;
        item = new MetadataItem(list.buffer, element + list.buffer.getInt(element));
    }

    public MetadataItem getMetadataItem() {
        return item;
    }

    public int getId() {
        int offset = item.offset(4);
        return offset != 0 ? item.buffer.getInt(item.position + offset) : 0;
    }

    public int getCodepointAt(int i) {
        return item.buffer.getInt(vectorStart(item.buffer, item.position + item.offset(16)) + 4 * i);
    }

    // First element of the vector whose uoffset is stored at field
    private static int vectorStart(ByteBuffer buffer, int field) {
        return field + buffer.getInt(field) + 4;
    }
}
