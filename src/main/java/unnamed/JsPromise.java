package unnamed;

import android.os.Bundle;

/** The JavaScript promise a native call settles. */
public interface JsPromise {
    void resolve(Bundle value);

    void reject(String code, String message, Throwable cause);
}
