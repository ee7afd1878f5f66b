package unnamed;

import android.view.Menu;

/** A menu of the support library; its items are SupportMenuItems. */
public interface SupportMenu extends Menu {
}
