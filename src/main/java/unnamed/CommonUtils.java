/*
 * Small list and float helpers; floatsEqual uses an absolute tolerance, so 0.1F equals 0.100001F.
 */
package unnamed;

import java.util.List;

public final class CommonUtils {
    public static boolean floatsEqual(float a, float b) {
        return Math.abs(a - b) < 1e-5F;
    }

    public static Object firstOrDefault(List list, Object defaultValue) {
        return list.isEmpty() ? defaultValue : list.get(0);
    }

    public static Object last(List list) {
        // On an empty list this asks for index -1 and throws.
        return list.get(list.size() - 1);
    }
}
