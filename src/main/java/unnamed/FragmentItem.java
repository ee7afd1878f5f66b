package unnamed;

/**
 * A fragment as the fragment store sees it: its who id, flags, and the manager of its children.
 */
public class FragmentItem {
    public final String who;
    public boolean added;
    public boolean retainInstance;
    public final FragmentManagerCore childFragmentManager = new FragmentManagerCore();

    public FragmentItem(String who) {
        this.who = who;
    }
}
