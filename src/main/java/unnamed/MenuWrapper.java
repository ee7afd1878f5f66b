/*
 * Every item-returning method builds a new MenuItemWrapper on each call, using the stored context.
 * Everything else goes to menu unchanged, including submenus and the out array of
 * addIntentOptions, so those results are not wrapped.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Presents a SupportMenu as a platform Menu, handing every call on to it; the items it returns
 * come wrapped in MenuItemWrappers.
 */
public class MenuWrapper implements Menu {
    /**
     * Package-private; used only to build each MenuItemWrapper, whose constructor ignores it.
     */
    final Context context;
    public final SupportMenu menu;

    public MenuWrapper(Context context, SupportMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    /**
     * A null from menu stays null; a non-null item that is not a SupportMenuItem fails the cast
     * with ClassCastException.
     */
    private MenuItem wrap(MenuItem item) {
        return item == null ? null : new MenuItemWrapper(context, (SupportMenuItem) item);
    }

    @Override public MenuItem add(CharSequence title) { return wrap(menu.add(title)); }
    @Override public MenuItem add(int titleRes) { return wrap(menu.add(titleRes)); }
    @Override public MenuItem add(int g, int id, int o, CharSequence title) { return wrap(menu.add(g, id, o, title)); }
    @Override public MenuItem add(int g, int id, int o, int titleRes) { return wrap(menu.add(g, id, o, titleRes)); }
    /**
     * Submenus come back as menu returns them, not wrapped.
     */
    @Override public SubMenu addSubMenu(CharSequence title) { return menu.addSubMenu(title); }
    @Override public SubMenu addSubMenu(int titleRes) { return menu.addSubMenu(titleRes); }
    @Override public SubMenu addSubMenu(int g, int id, int o, CharSequence title) { return menu.addSubMenu(g, id, o, title); }
    @Override public SubMenu addSubMenu(int g, int id, int o, int titleRes) { return menu.addSubMenu(g, id, o, titleRes); }
    /**
     * out is handed to menu as is, so any items menu stores there are not wrapped.
     */
    @Override public int addIntentOptions(int g, int id, int o, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] out) {
        return menu.addIntentOptions(g, id, o, caller, specifics, intent, flags, out);
    }
    @Override public void removeItem(int id) { menu.removeItem(id); }
    @Override public void removeGroup(int g) { menu.removeGroup(g); }
    @Override public void clear() { menu.clear(); }
    @Override public void setGroupCheckable(int g, boolean checkable, boolean exclusive) { menu.setGroupCheckable(g, checkable, exclusive); }
    @Override public void setGroupVisible(int g, boolean visible) { menu.setGroupVisible(g, visible); }
    @Override public void setGroupEnabled(int g, boolean enabled) { menu.setGroupEnabled(g, enabled); }
    @Override public boolean hasVisibleItems() { return menu.hasVisibleItems(); }
    /**
     * Each lookup makes a new wrapper, so finding the same id twice gives two distinct objects.
     */
    @Override public MenuItem findItem(int id) { return wrap(menu.findItem(id)); }
    @Override public int size() { return menu.size(); }
    @Override public MenuItem getItem(int index) { return wrap(menu.getItem(index)); }
    @Override public void close() { menu.close(); }
    @Override public boolean performShortcut(int key, KeyEvent event, int flags) { return menu.performShortcut(key, event, flags); }
    @Override public boolean isShortcutKey(int key, KeyEvent event) { return menu.isShortcutKey(key, event); }
    @Override public boolean performIdentifierAction(int id, int flags) { return menu.performIdentifierAction(id, flags); }
    @Override public void setQwertyMode(boolean qwerty) { menu.setQwertyMode(qwerty); }
}
