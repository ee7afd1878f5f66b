/*
 * Abstract action mode with no state or behaviour of its own; subclasses supply every operation,
 * and the title and subtitle can each be set from text or from a resource id.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

/**
 * The support library's action mode, which ActionModeWrapper presents as a platform ActionMode.
 */
public abstract class SupportActionMode {
    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    /**
     * Typed as SupportMenu, not the platform Menu.
     */
    public abstract SupportMenu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();
}
