/*
 * Callable that defers opening a connection: call() passes the stored URL, method and encoding to
 * HttpHelper.openConnection, and any exception it throws propagates to the caller.
 */
package valnonix.apps.vd.util;

import java.net.URL;
import java.util.concurrent.Callable;

final class HttpRequestTask implements Callable {
    final URL url;
    final String method;
    final String acceptEncoding;

    HttpRequestTask(URL url, String method, String acceptEncoding) {
        this.url = url;
        this.method = method;
        this.acceptEncoding = acceptEncoding;
    }

    @Override
    public final Object call() throws Exception {
        return HttpHelper.openConnection(this.url, this.method, this.acceptEncoding);
    }
}
