/*
 * Bridges the platform MediaBrowserService to a BrowserServiceCompat. Before each forwarded
 * callback, connect records the calling browser in compat.currentConnection. A finally block then
 * clears it, even when the compat call throws, so the field is set only while a callback runs.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import java.util.List;

/**
 * The platform service that hands browser callbacks on to the compat service, telling it which
 * browser calls.
 */
public class BrowserServiceImpl extends MediaBrowserService {
    private final BrowserServiceCompat compat;

    public BrowserServiceImpl(SessionHub hub, BrowserServiceCompat compat) {
        this.compat = compat;
        // The compat's context becomes this service's base context, so context calls made on the
        // service go to it.
        attachBaseContext(compat.context);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        connect();
        try {
            return compat.onGetRoot(clientPackageName, clientUid, rootHints);
        } finally {
            compat.currentConnection = null;
        }
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        connect();
        try {
            compat.onLoadChildren(parentId, result);
        } finally {
            compat.currentConnection = null;
        }
    }

    // The framework knows the calling browser during its callbacks.
    private void connect() {
        MediaSessionManager.RemoteUserInfo info = getCurrentBrowserInfo();
        // Copies the package name, pid and uid into the app's own RemoteUserInfo type.
        compat.currentConnection = new ConnectionRecord(new RemoteUserInfo(info.getPackageName(), info.getPid(), info.getUid()));
    }
}
