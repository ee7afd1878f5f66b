/*
 * Tests a hub that finds React Native view managers across packages, one that holds an application
 * context, and one that builds a radial-gradient shader from a shape, a size keyword, a position
 * and colour stops. View managers are looked up by name in on-demand packages before an eager
 * package's full list is built, and results are cached by name. The gradient cases read the
 * shader's private fields by reflection to check centre, radius, stop positions and the scaling
 * matrix.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.*;

import java.util.*;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReactAndGradientTest {
    static class Manager extends SimpleViewManager<View> {
        final String name;
        Manager(String name) { this.name = name; }
        @Override public String getName() { return name; }
        @Override protected View createViewInstance(ThemedReactContext context) { return null; }
    }

    static class OnDemand implements OnDemandViewManagerPackage {
        final List<String> names;
        OnDemand(List<String> names) { this.names = names; }
        public List<ViewManager> createViewManagers(AppReactContext c) { return null; }
        public Collection<String> getViewManagerNames(AppReactContext c) { return names; }
        /**
         * Makes a manager only for a listed name, so with a null list it answers null for any
         * name.
         */
        public ViewManager createViewManager(AppReactContext c, String n) { return names != null && names.contains(n) ? new Manager(n) : null; }
    }

    @Test
    public void resolvesViewManagers() {
        int[] builds = {0};
        // builds counts how often the eager package builds its whole list.
        ReactPackageSpec eager = c -> { builds[0]++; return List.of(new Manager("Eager"), new Manager("Lazy")); };
        SessionHub hub = new SessionHub(new ArrayList<>(List.of(new OnDemand(null), new OnDemand(List.of("Lazy")), eager)),
                new AppReactContext(RuntimeEnvironment.getApplication()));
        ViewManager lazy = hub.getViewManager("Lazy");
        assertEquals("Lazy", lazy.getName());
        // Lazy came from the second on-demand package, and the eager list was not built.
        assertEquals(0, builds[0]);
        // A second lookup returns the cached instance.
        assertSame(lazy, hub.getViewManager("Lazy"));
        assertEquals("Eager", hub.getViewManager("Eager").getName());
        // An unknown name gives null after every package has been tried.
        assertNull(hub.getViewManager("Unknown"));
        assertEquals(Set.of("Lazy", "Eager"), hub.getViewManagerNames());
        // The map's Lazy is not the instance found on demand, and building the map did not rebuild
        // the eager list.
        assertNotSame(lazy, hub.getViewManagersMap().get("Lazy"));
        assertEquals(1, builds[0]);
        // The package that returns null names is logged under its class name.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("`OnDemand` is returning null")));
    }

    @Test
    public void holdsApplicationContext() {
        SessionHub hub = new SessionHub(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // owner is the application, not the React context passed in.
        assertSame(RuntimeEnvironment.getApplication(), hub.owner);
        assertSame(PresetValues.DEFAULT, hub.cache);
    }

    /**
     * Reads a field declared on the object's exact class, so it cannot reach an inherited field.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void createsEllipticShader() throws Exception {
        LengthUnit pt = LengthUnit.POINT, pc = LengthUnit.PERCENT;
        // Top and left win over bottom and right: the centre is (50, 50); farthest sides give 150 by 50.
        SessionHub position = new SessionHub(new LengthValue(50, pt), new LengthValue(25, pc),
                new LengthValue(10, pt), new LengthValue(10, pt), 0);
        // Stop 3 at 90 points over the 150 radius is 0.6, stop 4 at 20% would be 0.2 but is raised
        // to the preceding 0.6, and stop 2, unplaced, falls halfway between 0 and 0.6.
        ArrayList<ColorStop> stops = new ArrayList<>(List.of(new ColorStop(1, null), new ColorStop(2, null),
                new ColorStop(3, new LengthValue(90, pt)), new ColorStop(4, new LengthValue(20, pc)), new ColorStop(5, null)));
        Shader shader = new SessionHub(RadialShape.ELLIPSE, new KeywordGradientSize(SizeKeyword.FARTHEST_SIDE),
                position, stops).createShader(200, 100);
        assertEquals(List.of(50f, 50f, 150f), List.of(field(shader, "mX"), field(shader, "mY"), field(shader, "mRadius")));
        assertArrayEquals(new float[] {0, 0.3f, 0.6f, 0.6f, 1}, (float[]) field(shader, "mPositions"), 1e-5f);
        Matrix matrix = new Matrix();
        assertTrue(shader.getLocalMatrix(matrix));
        float[] v = new float[9];
        matrix.getValues(v);
        // The shader draws a circle of the x radius, and the matrix squeezes y by 50/150 about the
        // centre, so the shift is 50 − 50/3 = 100/3.
        assertEquals(1 / 3f, v[Matrix.MSCALE_Y], 1e-5f);
        assertEquals(100 / 3f, v[Matrix.MTRANS_Y], 1e-3f);
    }

    @Test
    public void computesSideAndCornerRadii() {
        // 200 by 100 box centred at (50, 50); per keyword in order, x and y radii.
        float[][] expected = {{50, 50, 150, 150, 70.71f, 70.71f, 158.11f, 158.11f},
                {50, 50, 150, 50, 70.71f, 70.71f, 212.13f, 70.71f}};
        for (RadialShape shape : RadialShape.values()) {
            // Only the radius helpers are used, so size, position and stops stay null.
            SessionHub hub = new SessionHub(shape, null, null, null);
            for (SizeKeyword k : SizeKeyword.values()) {
                int i = k.ordinal();
                // Side radii are distances to the box sides; corner radii reach a corner, as
                // sqrt(150² + 50²) = 158.11 for the circle, while the ellipse keeps its side ratio
                // and scales both sides by √2, as 150√2 = 212.13 and 50√2 = 70.71.
                Pair r = i < 2 ? hub.computeSideRadii(50, 50, 200, 100, k) : hub.computeCornerRadii(50, 50, 200, 100, k);
                assertEquals(expected[shape.ordinal()][i * 2], (Float) r.getFirst(), 0.01f);
                assertEquals(expected[shape.ordinal()][i * 2 + 1], (Float) r.getSecond(), 0.01f);
            }
        }
    }
}
