package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Custom actions that every controller may send without being granted them.
 */
public final class ActionNames {
    private static final List<String> RESERVED = Arrays.asList(
            "android.support.v4.media.session.action.FOLLOW", "android.support.v4.media.session.action.UNFOLLOW");

    public static boolean isReserved(String customAction) {
        return RESERVED.contains(customAction);
    }
}
