/*
 * Tests two SessionHub roles: parsing a bitmap subtitle sample, raw or deflate-compressed, into
 * cues, and choosing a base URL by priority and weight while skipping time-limited exclusions by
 * location or by priority. A third case checks the per-track boolean arrays of a hub built over a
 * track group. Each parse must call the consumer exactly once, and the cue checks compare the
 * bitmap's pixels and its placement within the plane.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.SystemClock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Deflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MediaParsingTest {
    // Palette (1 grey, 2 red), 3x2 bitmap (1, 2 2, 0 0 0), presentation (plane 6x8, at 3,2), end
    static final byte[] SAMPLE = bytes(20, 0, 12, 0, 0, 1, 128, 128, 128, 255, 2, 76, 255, 85, 255,
            21, 0, 21, 0, 0, 0, 0x80, 0, 0, 14, 0, 3, 0, 2, 1, 0, 0x82, 2, 0, 0, 0, 3, 0, 0,
            22, 0, 19, 0, 6, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 2, 128, 0, 0);

    /**
     * Narrows ints, so byte values above 127 can be written as they read.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * Collects the cue lists the hub emits for one range and requires exactly one.
     */
    static List<Cue> parse(SessionHub hub, byte[] data, int offset, int length) {
        List<List<Cue>> out = new ArrayList<>();
        hub.parse(data, offset, length, new OutputOptions(), c -> out.add(c.cues));
        assertEquals(1, out.size());
        return out.get(0);
    }

    static void assertSampleCue(List<Cue> cues) {
        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        int[] pixels = new int[6];
        // Reads the 3 by 2 bitmap row by row with a stride of 3.
        cue.bitmap.getPixels(pixels, 0, 3, 0, 0, 3, 2);
        assertArrayEquals(new int[] {0xFF808080, 0xFFFE0000, 0xFFFE0000, 0, 0, 0}, pixels);
        assertArrayEquals(new float[] {0.5f, 0.25f, 0.5f, 0.25f},
                new float[] {cue.position, cue.line, cue.size, cue.bitmapHeight}, 0);
    }

    @Test
    public void parsesBitmapCueOfItsRangeOnly() {
        SessionHub hub = new SessionHub(23, (byte) 0);
        // An overlong section before the range, a second sample after it
        byte[] data = new byte[3 + 2 * SAMPLE.length];
        data[0] = 21;
        data[1] = data[2] = -1;
        System.arraycopy(SAMPLE, 0, data, 3, SAMPLE.length);
        System.arraycopy(SAMPLE, 0, data, 3 + SAMPLE.length, SAMPLE.length);
        // Only the given offset and length are read, so the section before and the copy after add
        // no cues.
        assertSampleCue(parse(hub, data, 3, SAMPLE.length));
        // Announces one bitmap byte more than arrives
        byte[] incomplete = SAMPLE.clone();
        incomplete[24] = 15;
        // A short bitmap yields an empty cue list rather than an exception.
        assertTrue(parse(hub, incomplete, 0, incomplete.length).isEmpty());
    }

    @Test
    public void parsesCompressedSample() {
        Deflater deflater = new Deflater();
        deflater.setInput(SAMPLE);
        deflater.finish();
        byte[] z = new byte[256];
        // deflate returns the compressed length, which becomes the length to parse.
        assertSampleCue(parse(new SessionHub(23, (byte) 0), z, 0, deflater.deflate(z)));
    }

    static BaseUrl url(String location, int priority, int weight) {
        return new BaseUrl(location, location, priority, weight);
    }

    @Test
    public void selectsFromTopPriorityGroup() {
        SessionHub hub = new SessionHub(1, (byte) 0);
        // A lower priority value wins, so c is passed over while a priority 1 url remains; never
        // shares a's location but has weight 0.
        BaseUrl a = url("a", 1, 1), b = url("b", 1, 1), c = url("c", 2, 100), never = url("a", 1, 0);
        BaseUrl first = hub.selectBaseUrl(List.of(c, a, b));
        assertTrue(first == a || first == b);
        for (int i = 0; i < 10; i++) {
            // The first choice is kept on repeated calls with the same list, and a zero-weight url
            // is never picked over b.
            assertSame(first, hub.selectBaseUrl(List.of(c, a, b)));
            assertSame(b, new SessionHub(1, (byte) 0).selectBaseUrl(List.of(c, never, b)));
        }
        // Once b is gone, a is the only priority 1 url left.
        assertSame(a, hub.selectBaseUrl(List.of(c, a)));
        assertSame(c, hub.selectBaseUrl(List.of(c)));
        // An empty list gives null.
        assertNull(hub.selectBaseUrl(List.of()));
    }

    @Test
    public void skipsExclusionsUntilTheyExpire() {
        SessionHub hub = new SessionHub(1, (byte) 0);
        BaseUrl a = url("a", 1, 1), c = url("c", 2, 1);
        long now = SystemClock.elapsedRealtime();
        ((HashMap) hub.owner).put("a", now + 1000);
        assertSame(c, hub.selectBaseUrl(List.of(a, c)));
        ((HashMap) hub.target).put(2, now + 2000);
        assertNull(hub.selectBaseUrl(List.of(a, c)));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // When the clock reaches a's end time, its exclusion has expired and is removed, and
        // priority 1 wins again.
        assertSame(a, hub.selectBaseUrl(List.of(a, c)));
        assertTrue(((HashMap) hub.owner).isEmpty());
    }

    @Test
    public void trackGroupHubHasOneSlotPerTrack() {
        SessionHub hub = new SessionHub(new TrackGroup("a", "b", "c"), new boolean[3]);
        // Both arrays have one slot per track in the group.
        assertEquals(3, ((boolean[]) hub.cache).length);
        assertEquals(3, ((boolean[]) hub.slots).length);
    }
}
