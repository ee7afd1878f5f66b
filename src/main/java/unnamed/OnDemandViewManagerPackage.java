package unnamed;

import com.facebook.react.uimanager.ViewManager;

import java.util.Collection;

/**
 * A package that names its view managers up front and creates each one only when asked for it.
 */
public interface OnDemandViewManagerPackage extends ReactPackageSpec {
    Collection<String> getViewManagerNames(AppReactContext context);

    /** Returns null for a name this package does not know. */
    ViewManager createViewManager(AppReactContext context, String name);
}
