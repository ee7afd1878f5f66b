package androidx.fragment.app;

import unnamed.FragmentItem;

/**
 * The state manager of one fragment, as a fragment store keeps it among its active entries.
 */
public class FragmentStateManager {
    public final FragmentItem fragment;

    public FragmentStateManager(FragmentItem fragment) {
        this.fragment = fragment;
    }
}
