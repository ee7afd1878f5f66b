package unnamed;

import java.util.Comparator;

/** A comparator picked by role number; role 1 orders BaseUrls by priority, lower first. */
public final class Comparators implements Comparator<Object> {
    public Comparators(int role) {
        // Role 1 is the only one.
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((BaseUrl) a).priority, ((BaseUrl) b).priority);
    }
}
