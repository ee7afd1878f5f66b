/*
 * Tests an index built from emoji metadata: a char array holding each item's id, and a trie keyed
 * by codepoints in which the node at the end of an item's sequence carries that item. A
 * FlatBuffers helper writes the metadata, so each case controls the ids and codepoint sequences
 * exactly, including an empty sequence the constructor rejects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiIndexTest {
    // Root table: item vector in slot 1; item table: id in slot 0, codepoints in slot 6
    private static MetadataList list(int[] ids, int[][] codepoints) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] items = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A FlatBuffers vector must be finished before the table that points to it is started,
            // so each item's codepoints are written ahead of its table.
            b.startVector(4, codepoints[i].length, 4);
            // FlatBuffers builds back to front, so adding the codepoints in reverse makes them
            // read back in their given order.
            for (int j = codepoints[i].length - 1; j >= 0; j--) {
                b.addInt(codepoints[i][j]);
            }
            int vector = b.endVector();
            b.startTable(7);
            b.addInt(0, ids[i], 0);
            b.addOffset(6, vector, 0);
            items[i] = b.endTable();
        }
        int vector = b.createVectorOfTables(items);
        b.startTable(2);
        b.addOffset(1, vector, 0);
        b.finish(b.endTable());
        return new MetadataList(b.dataBuffer());
    }

    @Test
    public void indexesIdsAndCodepointSequences() {
        int[] ids = {0x1F600, 0x263A, 0x1F46A};
        int[][] codepoints = {{0x1F600}, {0x263A, 0xFE0F}, {0x1F468, 0x200D, 0x1F469}};
        SessionHub hub = new SessionHub(null, list(ids, codepoints));
        char[] target = (char[]) hub.target;
        // Each id takes two chars, even 0x263A, which would fit in one, so three ids give 6 and
        // item i starts at 2 * i.
        assertEquals(6, target.length);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], Character.codePointAt(target, 2 * i));
            MetadataNode node = (MetadataNode) hub.cache;
            for (int codepoint : codepoints[i]) {
                // Walking an item's sequence from the root must end at the node whose data is that
                // item.
                node = node.get(codepoint);
            }
            assertEquals(ids[i], node.getData().getId());
        }
        // The family sequence's middle node exists as a path but holds no item, and it has no
        // child for a codepoint that was never added.
        MetadataNode unknown = ((MetadataNode) hub.cache).get(0x1F468).get(0x200D);
        assertNull(unknown.getData());
        assertNull(unknown.get(0x1F466));
        assertNull(((MetadataNode) hub.cache).get(0x41));
    }

    @Test
    public void emptyCodepointsAreRejected() {
        MetadataList list = list(new int[] {0x1F600}, new int[][] {{}});
        // An item with no codepoints makes construction fail with this exact message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new SessionHub(null, list));
        assertEquals("invalid metadata codepoint length", e.getMessage());
    }
}
