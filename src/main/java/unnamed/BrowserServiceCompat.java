package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import java.util.List;

/**
 * The browser service a caller writes; currentConnection is set only during its callbacks. Its
 * context becomes the platform service's base context.
 */
public abstract class BrowserServiceCompat {
    public final Context context;
    public ConnectionRecord currentConnection;

    protected BrowserServiceCompat(Context context) {
        this.context = context;
    }

    public abstract MediaBrowserService.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    public abstract void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result);
}
