package unnamed;

/**
 * The browser whose callback the compat service is serving.
 */
public class ConnectionRecord {
    public final RemoteUserInfo browserInfo;

    public ConnectionRecord(RemoteUserInfo browserInfo) {
        this.browserInfo = browserInfo;
    }
}
