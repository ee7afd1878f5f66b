/*
 * Stand-in for Expo FileSystem's legacy download options, which no reachable registry serves:
 * only the option SessionHub reads, whether the download's md5 is wanted.
 */
package expo.modules.filesystem.legacy;

public class DownloadOptionsLegacy {
    private final boolean md5;

    public DownloadOptionsLegacy(boolean md5) {
        this.md5 = md5;
    }

    public boolean getMd5() {
        return md5;
    }
}
