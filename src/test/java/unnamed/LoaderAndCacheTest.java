/*
 * Tests four SessionHub roles: a registry of model loader entries keyed by model and data class, a
 * reuse pool of animation frames drawn from a counting memory cache, a listener that passes an
 * audio track's routing changes to a relay, and a set of executor pools with named threads. The
 * registry cases cover a single match, a composite of several matches, no match, lists by model
 * class, and a factory that asks the registry for its own pair while that pair is being built.
 */
package unnamed;

import static org.junit.Assert.*;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoaderAndCacheTest {
    /**
     * Three distinct loaders, so assertSame shows which entry's factory answered.
     */
    final ModelLoader a = new EmptyModelLoader(0), b = new EmptyModelLoader(0), c = new EmptyModelLoader(0);

    SessionHub registry() {
        SessionHub hub = new SessionHub(new ThrowableListPool(4));
        // The entry list is reached through owner and filled in order, and that order decides the
        // order of lists and composites below.
        ArrayList entries = (ArrayList) hub.owner;
        // Entries match by assignability, so a String model fits both this CharSequence entry and
        // the Object entry.
        entries.add(new LoaderEntry(CharSequence.class, String.class, r -> a));
        entries.add(new LoaderEntry(Integer.class, Long.class, r -> b));
        entries.add(new LoaderEntry(Object.class, String.class, r -> c));
        return hub;
    }

    @Test
    public void oneMatchAndLists() {
        SessionHub hub = registry();
        assertSame(b, hub.buildLoader(Integer.class, Long.class));
        assertEquals(List.of(a, c), hub.buildLoaders(String.class));
        // Both String-model entries have String data, and the duplicate appears only once.
        assertEquals(List.of(String.class), hub.getDataClasses(String.class));
        // Integer matches its own entry and the Object entry, giving their data classes in entry
        // order.
        assertEquals(List.of(Long.class, String.class), hub.getDataClasses(Integer.class));
    }

    @Test
    public void severalMatchesMakeComposite() {
        SessionHub hub = registry();
        // Two entries fit String to String, so the result wraps both loaders in entry order.
        assertEquals(List.of(a, c), ((CompositeLoader) hub.buildLoader(String.class, String.class)).loaders);
    }

    @Test(expected = NoModelLoaderAvailableException.class)
    public void noMatchThrows() {
        // No entry has Double data, so the call throws instead of returning null.
        registry().buildLoader(Integer.class, Double.class);
    }

    @Test
    public void selfLookupGetsEmptyLoader() {
        SessionHub hub = registry();
        ModelLoader[] inner = new ModelLoader[1];
        ((ArrayList) hub.owner).add(new LoaderEntry(Float.class, Float.class, r -> {
            // This pair is still being built while the factory runs, so the nested request gets
            // the shared empty loader instead of recursing.
            inner[0] = r.buildLoader(Float.class, Float.class);
            return b;
        }));
        assertSame(b, hub.buildLoader(Float.class, Float.class));
        assertSame(SessionHub.emptyLoader, inner[0]);
    }

    @Test
    public void framesReusedOldestExclusiveFirst() {
        AnimationKey anim = new AnimationKey();
        CountingMemoryCache memory = new CountingMemoryCache();
        SessionHub hub = new SessionHub(anim, memory);
        EventRelay relay = (EventRelay) hub.cache;
        CloseableRef[] refs = {new CloseableRef(0), new CloseableRef(1), new CloseableRef(2)};
        for (int i = 0; i < 3; i++) {
            memory.cache(new CacheKey(anim, i), refs[i], relay);
        }
        CacheKey otherAnimation = new CacheKey(new AnimationKey(), 0);
        // A frame of another animation, released first, is never handed out by this hub.
        memory.cache(otherAnimation, new CloseableRef(3), relay);
        memory.release(otherAnimation);
        memory.release(new CacheKey(anim, 1));
        memory.release(new CacheKey(anim, 0));
        // Frame 1 was released before frame 0, so it comes out first.
        assertSame(refs[1], hub.getForReuse());
        assertSame(refs[0], hub.getForReuse());
        assertNull(hub.getForReuse()); // frame 2 is still held
        // Reused frames leave the cache entirely, while the held frame and the other animation's
        // frame stay.
        assertEquals(Set.of(new CacheKey(anim, 2), otherAnimation), memory.cachedEntries.keySet());
        memory.release(new CacheKey(anim, 2));
        assertSame(refs[2], hub.getForReuse());
        assertEquals(Set.of(otherAnimation), memory.exclusiveEntries.keySet());
    }

    @Test
    public void routingChangeReachesRelay() {
        AudioTrack track = new AudioTrack.Builder().setBufferSizeInBytes(4096).build();
        EventRelay relay = new EventRelay(4, null);
        // The hub is built only so that it listens on the track and is not kept.
        new SessionHub(track, relay);
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        ShadowAudioTrack.setRoutedDevice(device);
        // The routing change is delivered through the main looper, which must be idled before the
        // check.
        ShadowLooper.idleMainLooper();
        assertSame(device, relay.routedDevice);
    }

    @Test
    public void poolThreadsNamedFromPrefix() throws Exception {
        SessionHub hub = new SessionHub(2);
        Object[] pools = {hub.owner, hub.target, hub.cache, hub.slots};
        String[] ends = {"IoBoundExecutor-", "DecodeExecutor-", "BackgroundExecutor-", "LightWeightBackgroundExecutor-"};
        int[] sizes = {2, 2, 2, 1};
        for (int i = 0; i < 4; i++) {
            ExecutorService pool = (ExecutorService) pools[i];
            Set<String> names = new HashSet<>();
            for (int n = 0; n < sizes[i]; n++) {
                // Each task is awaited before the next is sent, so distinct names appear only if
                // the pool starts a new thread for each task up to its size.
                names.add(pool.submit(() -> Thread.currentThread().getName()).get());
            }
            assertEquals(sizes[i], names.size());
            for (String name : names) {
                // A name is a capitalised word, the pool's suffix and a counter of 1 or 2.
                assertTrue(name, name.matches("[A-Z][a-z]+" + ends[i] + "[12]"));
            }
            pool.shutdown();
        }
    }
}
