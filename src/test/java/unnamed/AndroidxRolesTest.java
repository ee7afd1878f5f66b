/*
 * Robolectric tests that build SessionHub through several constructors and check each role: a
 * fragment store, action-mode callbacks that wrap support types, a topological visit over a kind
 * 14 graph, a lazy computed once, and module-config and sectioned-list hubs.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.*;
import androidx.fragment.app.FragmentStateManager;
import java.lang.reflect.*;
import java.util.*;
import kotlin.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidxRolesTest {
    /**
     * Every call on the proxy, equals and hashCode included, goes to h.
     */
    static <T> T proxy(Class<T> type, InvocationHandler h) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, h);
    }

    @Test
    public void fragmentStore() {
        // A kind 16 hub; its slots is then given the model that holds retained fragments.
        SessionHub hub = new SessionHub(16, (byte) 0);
        RetainedStateModel kept = new RetainedStateModel();
        hub.slots = kept;
        FragmentItem f = new FragmentItem("f"), g = new FragmentItem("g"), c = new FragmentItem("c");
        hub.addFragment(f);
        // Clearing the returned list leaves the hub's own list intact; addFragment also sets
        // added.
        hub.getFragments().clear();
        assertTrue(f.added && hub.getFragments().equals(List.of(f)));
        FragmentStateManager fm = new FragmentStateManager(f), gm = new FragmentStateManager(g);
        hub.makeActive(fm);
        hub.makeActive(gm);
        // c is active only in f's child store: the top-level lookup misses it, but the who search
        // finds it.
        f.childFragmentManager.fragmentStore.makeActive(new FragmentStateManager(c));
        assertEquals(Arrays.asList(f, null, c), Arrays.asList(hub.findActiveFragment("f"), hub.findActiveFragment("c"), hub.findFragmentByWho("c")));
        assertEquals(List.of(Set.of(fm, gm), Set.of(f, g)), List.of(new HashSet<>(hub.getActiveStateManagers()), new HashSet<>(hub.getActiveFragments())));
        g.retainInstance = true;
        kept.retainedFragments.put("g", g);
        // Making a retained fragment inactive removes it from the retained-state model as well as
        // from the active lookup.
        hub.makeInactive(gm);
        assertTrue(kept.retainedFragments.isEmpty() && hub.findActiveFragment("g") == null);
        Bundle b = new Bundle(), d = new Bundle();
        // setSavedState returns the bundle it replaces: null at first, then b, then d when cleared
        // with null.
        assertEquals(Arrays.asList(null, b, d), Arrays.asList(hub.setSavedState("f", b), hub.setSavedState("f", d), hub.setSavedState("f", null)));
    }

    @Test
    public void fragmentStoreErrorAndClearedEntry() {
        SessionHub hub = new SessionHub(16, (byte) 0);
        FragmentItem f = new FragmentItem("f");
        hub.addFragment(f);
        assertThrows(IllegalStateException.class, () -> hub.addFragment(f));
        FragmentStateManager fm = new FragmentStateManager(f);
        hub.makeActive(fm);
        hub.makeInactive(fm);
        // The active list keeps a null where the fragment was, yet the managers and the who lookup
        // drop it.
        assertEquals(Collections.singletonList(null), hub.getActiveFragments());
        assertTrue(hub.getActiveStateManagers().isEmpty() && hub.findFragmentByWho("f") == null);
    }

    @Test
    public void actionModeWrappers() {
        // 7 for hashCode and getItemId
        InvocationHandler h = (p, m, args) -> m.getName().equals("equals") ? p == args[0] : 7;
        SupportMenu menu = proxy(SupportMenu.class, h);
        List<Object> got = new ArrayList<>();
        // The callback proxy appends every argument it gets, so got lists the wrappers in call
        // order.
        SessionHub hub = new SessionHub(RuntimeEnvironment.getApplication(),
                proxy(ActionMode.Callback.class, (p, m, args) -> got.addAll(List.of(args))));
        SupportActionMode mode = new SupportActionMode() {
            public void setTitle(CharSequence t) {} public void setTitle(int t) {} public void setSubtitle(CharSequence t) {}
            public void setSubtitle(int t) {} public void setCustomView(View v) {} public void invalidate() {} public void finish() {}
            public SupportMenu getMenu() { return null; } public CharSequence getTitle() { return null; }
            public CharSequence getSubtitle() { return null; } public View getCustomView() { return null; }
            public MenuInflater getMenuInflater() { return null; }
        };
        hub.onCreateActionMode(mode, menu);
        // The second create must hand the callback wrappers equal to those of the first.
        hub.onCreateActionMode(mode, menu);
        hub.onActionItemClicked(mode, proxy(SupportMenuItem.class, h));
        ActionModeWrapper w = (ActionModeWrapper) got.get(0);
        assertTrue(w.wrappedMode == mode && ((MenuWrapper) got.get(1)).menu == menu);
        assertEquals(List.of(w, got.get(1), w), got.subList(2, 5));
        // getItemId on the item wrapper reaches the wrapped support item.
        assertEquals(7, ((MenuItem) got.get(5)).getItemId());
    }

    // A kind 14 hub with edges given as from, to pairs.
    static SessionHub graph(String... e) {
        SessionHub hub = new SessionHub(14, (byte) 0);
        // Even indexes are sources and the next entry is their target; slots maps each node to its
        // successors.
        for (int i = 0; i < e.length; i += 2) ((LightMap<String, ArrayList>) hub.slots).computeIfAbsent(e[i], k -> new ArrayList<>()).add(e[i + 1]);
        return hub;
    }

    @Test
    public void topologicalOrder() {
        SessionHub hub = graph("a", "b", "a", "c", "b", "c");
        ArrayList order = new ArrayList<>();
        // Visiting a puts each node after its successors (c, b, a), and the visited set keeps c,
        // which is reachable twice, from repeating.
        hub.topologicalVisit("a", order, new HashSet<>());
        hub.topologicalVisit("d", order, new HashSet<>());
        assertEquals(List.of("c", "b", "a", "d"), order);
    }

    @Test(expected = IllegalStateException.class)
    public void cycleThrows() {
        // The edges form the cycle a to b to a, which topologicalVisit rejects.
        graph("a", "b", "b", "a").topologicalVisit("a", new ArrayList<>(), new HashSet<>());
    }

    @Test
    public void scopedLazyComputesOnce() {
        ComponentHost host = new ComponentHost() {};
        int[] n = {0};
        // The provider answers the host, the inner lazy's value and a count.
        Lazy lazy = (Lazy) new SessionHub(host, (o, l) -> List.of(o, l.getValue(), ++n[0]), LazyKt.lazyOf("x")).slots;
        assertFalse(lazy.isInitialized());
        lazy.getValue();
        // The count stays 1 over two getValue calls, so the provider ran once.
        assertEquals(List.of(host, "x", 1), lazy.getValue());
    }

    @Test
    public void moduleConfigAndSectionedList() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        PackageSource source = new PackageSource() {};
        SessionHub config = new SessionHub(new ModuleConfig(), context, source);
        // The context becomes owner, the source becomes target, and the package name becomes
        // cache.
        assertEquals(List.of(context, source, context.getPackageName()), List.of(config.owner, config.target, config.cache));
        ArrayBackedList items = new ArrayBackedList(new Object[] {"x", "y"});
        Section first = new Section();
        SessionHub list = new SessionHub(items, first, null, null);
        assertEquals(List.of("x", "y"), list.owner);
        // Equal to the items but not the same object.
        assertNotSame(items, list.owner);
        assertSame(first, list.target);
        assertEquals(List.of(), new SessionHub(null, first, null, null).owner);
    }
}
