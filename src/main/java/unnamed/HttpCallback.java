package unnamed;

import java.io.IOException;

/** Told how an HTTP call ended. */
public interface HttpCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response);
}
