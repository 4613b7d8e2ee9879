/*
 * Callable for a range request: call() passes the URL and stored start and end offsets to
 * HttpHelper.openRangeConnection; the constructor takes start before end.
 */
package valnonix.apps.vd.util;

import java.net.URL;
import java.util.concurrent.Callable;

final class RangeRequestTask implements Callable {
    final URL url;
    final long rangeEnd;
    final long rangeStart;

    RangeRequestTask(URL url, long rangeStart, long rangeEnd) {
        this.url = url;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public final Object call() throws Exception {
        return HttpHelper.openRangeConnection(this.url, this.rangeStart, this.rangeEnd);
    }
}
