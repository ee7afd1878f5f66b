package unnamed;

public final class FileSystemTags {
    /** Log tag of the file system module and the code of the promises it rejects. */
    public static final String TAG = "FileSystem";

    private FileSystemTags() {
    }
}
