/*
 * Tests the callback a download hands to its HTTP call. On a response it writes the body to the
 * target file and resolves the promise with a bundle of uri, status, headers and, when asked, an
 * md5 digest. On a failure, whether from the connection or while reading the body, it rejects with
 * the file system tag and the exception message. The fake promise stores what it receives in
 * fields, which each test reads after calling the callback directly with a null call.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import expo.modules.filesystem.legacy.DownloadOptionsLegacy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadCallbackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null until a resolve arrives; JUnit makes a new instance for each test method, so no value
     * leaks between tests.
     */
    private Bundle resolved;
    private String[] rejected;

    /**
     * Builds the callback for one download into the given file with the md5 wanted or not, wired
     * to a promise that records into the test's fields.
     */
    private SessionHub download(File file, boolean md5) {
        JsPromise promise = new JsPromise() {
            public void resolve(Bundle value) {
                resolved = value;
            }

            public void reject(String code, String message, Throwable cause) {
                rejected = new String[] {code, message};
            }
        };
        return new SessionHub(promise, new FileSystemModule(), Uri.fromFile(file), new DownloadOptionsLegacy(md5), 1);
    }

    @Test
    public void responseIsWrittenAndResolved() throws IOException {
        File file = folder.newFile("download.bin");
        // The file starts longer than the body, so the byte comparison below proves the response
        // replaces the old contents rather than writing over their start.
        Files.write(file.toPath(), new byte[1000]);
        byte[] body = new byte[300];
        for (int i = 0; i < body.length; i++) {
            // Varied byte values make a wrong offset or order fail the comparison.
            body[i] = (byte) (i * 7);
        }
        Map<String, List<String>> headers = Map.of("Content-Type", List.of("image/png"), "Vary", List.of("a", "b"));
        download(file, true).onResponse(null, new HttpResponse(200, headers, new ResponseBody(new ByteArrayInputStream(body))));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(Uri.fromFile(file).toString(), resolved.getString("uri"));
        assertEquals(200, resolved.getInt("status"));
        assertEquals("image/png", resolved.getBundle("headers").getString("Content-Type"));
        // A header with several values is joined into one string with a comma and a space.
        assertEquals("a, b", resolved.getBundle("headers").getString("Vary"));
        // The expected digest belongs to the 300 body bytes above.
        assertEquals("04efd1e6a4e06e3794694154279db582", resolved.getString("md5"));
        // The second download, with md5 off, overwrites resolved with a bundle that lacks the key.
        download(file, false).onResponse(null, new HttpResponse(200, headers, new ResponseBody(new ByteArrayInputStream(body))));
        assertFalse(resolved.containsKey("md5"));
    }

    @Test
    public void failureRejectsWithTag() throws IOException {
        // The file is never written, since the failure comes before any response.
        download(new File("unused"), false).onFailure(null, new IOException("connection reset"));
        assertArrayEquals(new String[] {FileSystemTags.TAG, "connection reset"}, rejected);
        // An error while the body is written rejects too, and closes the response.
        rejected = null;
        boolean[] closed = new boolean[1];
        // This stream fails on its first read and records whether close was called.
        InputStream broken = new InputStream() {
            public int read() throws IOException {
                throw new IOException("body cut off");
            }

            public void close() {
                closed[0] = true;
            }
        };
        download(folder.newFile("cut.bin"), false).onResponse(null, new HttpResponse(200, Map.of(), new ResponseBody(broken)));
        assertArrayEquals(new String[] {FileSystemTags.TAG, "body cut off"}, rejected);
        assertTrue(closed[0]);
        // Neither download resolved, so the field keeps its initial null.
        assertNull(resolved);
    }
}
