package unnamed;

import java.util.HashMap;

/** Trie node keyed by codepoint; the node a sequence ends on holds its metadata. */
public class MetadataNode {
    private final HashMap<Integer, MetadataNode> children;
    private EmojiMetadata data;

    public MetadataNode(int capacity) {
        children = new HashMap<>(capacity);
    }

    public MetadataNode get(int codepoint) {
        return children.get(codepoint);
    }

    public EmojiMetadata getData() {
        return data;
    }

    /** Adds metadata along its codepoints start..end inclusive. */
    public void put(EmojiMetadata metadata, int start, int end) {
        MetadataNode node = children.computeIfAbsent(metadata.getCodepointAt(start), k -> new MetadataNode(1));
        if (end > start) {
            node.put(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}
