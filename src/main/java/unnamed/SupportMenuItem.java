package unnamed;

import android.view.MenuItem;

/** A menu item of the support library. */
public interface SupportMenuItem extends MenuItem {
}
