/*
 * Tests a SessionHub that tracks the controllers connected to a media session, and one that wraps
 * a browser service. Each controller is stored under a key with its session commands, player
 * commands, a future manager and a command queue that is flushed one command at a time. Removal
 * cancels the controller's pending futures and reports the disconnect to the session unless the
 * session has been released. The browser case connects through the service's binder and checks
 * which browser the hub reports during and outside its callbacks.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.browse.MediaBrowser.MediaItem;
import android.os.*;
import android.os.Process;
import android.service.media.*;
import android.service.media.MediaBrowserService.*;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionTest {
    final ControllerInfo c1 = new ControllerInfo(), c2 = new ControllerInfo();
    /**
     * The session itself allows player commands 1 and 2.
     */
    final SessionImpl session = new SessionImpl(new Handler(getMainLooper()), () -> commands(1, 2));
    final SessionHub hub = new SessionHub(session);
    final Context app = RuntimeEnvironment.getApplication();
    SessionHub browserHub;

    static PlayerCommands commands(int... numbers) {
        FlagSetBuilder builder = new FlagSetBuilder(2);
        Arrays.stream(numbers).forEach(builder::add);
        return new PlayerCommands(builder.build());
    }

    @Before
    public void addBoth() {
        // c1 gets session command 5 and player commands 1 and 3, and c2 gets no session commands
        // and player command 1.
        hub.addController("k1", c1, new SessionCommands(List.of(new SessionCommand(5, null))), commands(1, 3));
        hub.addController("k2", c2, new SessionCommands(List.of()), commands(1));
    }

    @Test
    public void registry() {
        assertEquals(Set.of(c1, c2), new HashSet<>(hub.getConnectedControllers()));
        FutureManager futures = hub.getSessionAdapter(c1);
        var pending = futures.create();
        // Adding under a key already in use keeps the first controller and its future manager but
        // replaces its player commands with 2.
        hub.addController("k1", new ControllerInfo(), new SessionCommands(List.of()), commands(2));
        assertTrue(hub.getController("k1") == c1 && hub.getSessionAdapter(c1) == futures && hub.getPlayerCommands(c1).contains(2));
        assertTrue(hub.isPlayerCommandAvailable(c1, 2) && hub.isConnected(c1));
        hub.removeController(c1);
        // Removal cancels futures made for the controller and drops its key.
        assertTrue(pending.isCancelled() && !hub.isConnected(c1) && hub.getController("k1") == null);
        session.released = true;
        hub.removeController(c2);
        // c2 was removed after release, so only c1's disconnect reached the session.
        assertEquals(List.of(c1), session.disconnected);
    }

    @Test
    public void commandChecks() {
        // A player command is available only when both the session and the controller allow it, as
        // 3 is missing from the session and 2 from c2.
        assertFalse(hub.isPlayerCommandAvailable(c1, 3) || hub.isPlayerCommandAvailable(c2, 2));
        assertFalse(hub.isSessionCommandCodeAvailable(c1, 6));
        // Code 0 is refused by an argument check rather than answered false.
        assertThrows(IllegalArgumentException.class, () -> hub.isSessionCommandCodeAvailable(c1, 0));
        // c2 has no session commands, yet it is granted this FOLLOW action, while the custom
        // action below is not.
        assertTrue(hub.isSessionCommandCodeAvailable(c1, 5) && hub.isSessionCommandAvailable(c1, new SessionCommand(5, null))
                && hub.isSessionCommandAvailable(c2, new SessionCommand(0, "android.support.v4.media.session.action.FOLLOW")));
        assertFalse(hub.isSessionCommandAvailable(c2, new SessionCommand(0, "custom")));
    }

    @Test
    public void queueOrderAndResumption() {
        List<String> log = new ArrayList<>();
        var later = new CompletableFuture<>();
        // The second command waits on flush until the future returned by the first completes.
        hub.addToCommandQueue(c1, 7, () -> {
            log.add("a");
            return later;
        });
        hub.addToCommandQueue(c1, 9, () -> {
            // The suffix records how many controllers the session's queued commands hold when b
            // runs, so b0 shows that nothing has been handed over yet.
            log.add("b" + session.queuedCommands.size());
            return CompletableFuture.completedFuture(null);
        });
        hub.flushCommandQueue(c1);
        // The first has not completed yet.
        assertEquals(List.of("a"), log);
        later.complete(null);
        assertEquals(List.of("a", "b0"), log);
        // Once the queue drains, the session receives both queued player commands for c1 together.
        assertEquals(Set.of(7, 9), session.queuedCommands.get(c1).flags);
        var record = (ControllerRecord) ((KeyedMap) hub.cache).get(c1);
        // The controller's record is cleared afterwards: empty queue, no queued commands and
        // flushing off.
        assertTrue(record.commandQueue.isEmpty() && record.queuedPlayerCommands.flags.isEmpty() && !record.flushing);
    }

    @Test
    public void browserInfo() throws Exception {
        List<RemoteUserInfo> seen = new ArrayList<>();
        // Kept in a field, so the service callbacks, created before the hub exists, can call it.
        browserHub = new SessionHub(new BrowserServiceCompat(app) {
            public BrowserRoot onGetRoot(String name, int uid, Bundle hints) {
                seen.add(browserHub.getCurrentBrowserInfo());
                return new BrowserRoot("root", null);
            }

            public void onLoadChildren(String id, Result<List<MediaItem>> result) {
                seen.add(browserHub.getCurrentBrowserInfo());
                result.sendResult(null);
            }
        });
        browserHub.startBrowserService();
        // A browser connects through the binder and subscribes.
        IMediaBrowserService service = IMediaBrowserService.Stub.asInterface(
                ((MediaBrowserService) browserHub.target).onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        Binder token = new Binder();
        IMediaBrowserServiceCallbacks callbacks = (IMediaBrowserServiceCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMediaBrowserServiceCallbacks.class}, (p, m, a) -> token);
        service.connect(app.getPackageName(), null, callbacks);
        service.addSubscription("root", token, null, callbacks);
        // Connect and subscribe post their work to the main looper, and idling runs both
        // callbacks.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, seen.size());
        for (RemoteUserInfo info : seen) {
            // Both callbacks see this app's package and process uid, checked together in one
            // assertion.
            assertEquals(app.getPackageName() + Process.myUid(), info.packageName + info.uid);
        }
        // Outside a callback there is no current browser, so the call throws.
        assertThrows(IllegalStateException.class, browserHub::getCurrentBrowserInfo);
    }
}
