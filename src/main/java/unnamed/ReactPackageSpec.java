package unnamed;

import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * A React package that creates all its view managers at once.
 */
public interface ReactPackageSpec {
    List<ViewManager> createViewManagers(AppReactContext context);
}
