package unnamed;

import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/** File system module of the JS host; the download callback uses its static helpers. */
public class FileSystemModule {
    /** The file a file: Uri names. */
    public static File toFile(Uri uri) {
        return new File(uri.getPath());
    }

    /** The file's md5 as 32 lowercase hex digits. */
    public static String md5(FileSystemModule module, File file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The headers as a Bundle, a header's values joined with ", ". */
    public static Bundle translateHeaders(FileSystemModule module, Map<String, List<String>> headers) {
        Bundle bundle = new Bundle();
        headers.forEach((name, values) -> bundle.putString(name, String.join(", ", values)));
        return bundle;
    }
}
