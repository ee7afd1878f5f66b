/*
 * Adapts a SupportActionMode to the platform ActionMode type. Title, subtitle, custom view,
 * invalidate, finish and inflater calls are passed unchanged to wrappedMode. getMenu is the one
 * call that adds work: it wraps the wrapped mode's menu in a MenuWrapper built with context.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * Presents a SupportActionMode as a platform ActionMode, handing every call on to it.
 */
public class ActionModeWrapper extends ActionMode {
    /**
     * Kept only so getMenu can build its MenuWrapper.
     */
    final Context context;
    public final SupportActionMode wrappedMode;

    public ActionModeWrapper(Context context, SupportActionMode mode) {
        this.context = context;
        wrappedMode = mode;
    }

    @Override public void setTitle(CharSequence title) { wrappedMode.setTitle(title); }
    @Override public void setTitle(int resId) { wrappedMode.setTitle(resId); }
    @Override public void setSubtitle(CharSequence subtitle) { wrappedMode.setSubtitle(subtitle); }
    @Override public void setSubtitle(int resId) { wrappedMode.setSubtitle(resId); }
    @Override public void setCustomView(View view) { wrappedMode.setCustomView(view); }
    @Override public void invalidate() { wrappedMode.invalidate(); }
    @Override public void finish() { wrappedMode.finish(); }
    /**
     * Builds a new MenuWrapper on every call, so two calls never return the same object even when
     * the underlying menu is the same.
     */
    @Override public Menu getMenu() { return new MenuWrapper(context, wrappedMode.getMenu()); }
    @Override public CharSequence getTitle() { return wrappedMode.getTitle(); }
    @Override public CharSequence getSubtitle() { return wrappedMode.getSubtitle(); }
    @Override public View getCustomView() { return wrappedMode.getCustomView(); }
    @Override public MenuInflater getMenuInflater() { return wrappedMode.getMenuInflater(); }
}
