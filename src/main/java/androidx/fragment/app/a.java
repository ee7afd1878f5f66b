package androidx.fragment.app;

import unnamed.FragmentItem;

/**
 * The state manager of one fragment, as a fragment store keeps it among its active entries.
 */
public class a {
    public final FragmentItem c;

    public a(FragmentItem fragment) {
        c = fragment;
    }
}
