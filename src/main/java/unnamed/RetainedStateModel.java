package unnamed;

import java.util.HashMap;

/**
 * Keeps retained fragments by who across a host's re-creation.
 */
public class RetainedStateModel {
    public final HashMap<String, FragmentItem> retainedFragments = new HashMap<>();

    public void removeRetainedFragment(FragmentItem fragment) {
        retainedFragments.remove(fragment.who);
    }
}
