/*
 * Opens HttpURLConnections for downloads, either directly or as futures on a shared cached thread
 * pool, with optional byte-range requests. Every connection gets the same setup from
 * configureConnection: user agent, Accept-Encoding, 10-second timeouts and any WebView cookies for
 * the URL. After connecting, followRedirects re-opens the request at the Location target for 301,
 * 302, 303 and 307. It carries a range over by parsing it back out of the old Range header, and it
 * stops after five hops. getConnection unwraps the futures and rethrows the task's own exception.
 */
package valnonix.apps.vd.util;

import android.webkit.CookieManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import valnonix.apps.vd.viewcontainer.internal.webbrowser.UserAgents;

public class HttpHelper {
    private static final String TAG = HttpHelper.class.getSimpleName();

    /**
     * A cached pool creates threads as needed and reuses idle ones, so submitted requests do not
     * queue behind each other.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Matches Range values built by openRangeConnectionFollowing; group 2 is empty for an
     * open-ended range.
     */
    private static Pattern rangePattern = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private HttpHelper() {
    }

    public static HttpURLConnection openConnection(URL url, String requestMethod,
                                                   String acceptEncoding) throws IOException {
        return openConnectionFollowing(url, requestMethod, acceptEncoding, 0);
    }

    private static HttpURLConnection openConnectionFollowing(URL url, String requestMethod,
                                                             String acceptEncoding, int redirectCount)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        configureConnection(conn, acceptEncoding);
        conn.setRequestMethod(requestMethod);

        conn.connect();

        return followRedirects(url, conn, redirectCount);
    }

    public static Future submitRequest(URL url, String requestMethod, String acceptEncoding) {
        return executor.submit(new HttpRequestTask(url, requestMethod, acceptEncoding));
    }

    public static HttpURLConnection openRangeConnection(URL url, long rangeFrom, long rangeTo)
            throws IOException {
        return openRangeConnectionFollowing(url, rangeFrom, rangeTo, 0);
    }

    private static HttpURLConnection openRangeConnectionFollowing(URL url, long rangeFrom,
                                                                  long rangeTo, int redirectCount)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        configureConnection(conn, "gzip;q=1.0, identity;q=0.5");

        // A rangeTo of -1 means open-ended: from 100 with -1 gives "bytes=100-", and from 100 with
        // 199 gives "bytes=100-199".
        String rangeValue = "bytes=" + rangeFrom + "-"
                + (rangeTo != -1 ? rangeTo : "");
        conn.setRequestProperty("Range", rangeValue);

        conn.connect();

        return followRedirects(url, conn, redirectCount);
    }

    public static Future openRangeFrom(URL url, long rangeFrom) {
        return submitRangeRequest(url, rangeFrom, -1);
    }

    public static Future submitRangeRequest(URL url, long rangeFrom, long rangeTo) {
        return executor.submit(new RangeRequestTask(url, rangeFrom, rangeTo));
    }

    /**
     * Blocks until the task finishes. Cancellation is reported as InterruptedException, and an
     * ExecutionException is replaced by its cause, so callers see the task's original exception.
     */
    public static HttpURLConnection getConnection(Future future) throws Exception {
        try {
            return (HttpURLConnection) future.get();
        } catch (CancellationException e) {
            throw new InterruptedException();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    public static boolean hasContentLength(HttpURLConnection conn) {
        return conn.getHeaderField("Content-Length") != null;
    }

    public static long getContentLength(HttpURLConnection conn) {
        long contentLength = -1;

        try {
            // A missing header makes parseLong throw, as does a non-numeric one, and both cases
            // return -1.
            contentLength = Long.parseLong(conn.getHeaderField("Content-Length"));
        } catch (Exception e) {
        }

        return contentLength;
    }

    private static void configureConnection(HttpURLConnection conn, String acceptEncoding) {
        String userAgent = UserAgents.getUserAgent();
        if (!userAgent.isEmpty()) {
            conn.setRequestProperty("User-Agent", userAgent);
        }

        // With this flag set, HttpURLConnection follows redirects within the same protocol by
        // itself. A redirect code still seen in followRedirects is one it did not follow, such as
        // a switch between http and https.
        conn.setInstanceFollowRedirects(true);
        conn.addRequestProperty("Accept-Encoding", acceptEncoding);

        // timeout 10 secs
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);

        // Cookies come from the WebView CookieManager for the request URL, so downloads carry the
        // browsing session's cookies.
        String cookie = CookieManager.getInstance().getCookie(conn.getURL().toString());
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
    }

    private static HttpURLConnection followRedirects(URL url, HttpURLConnection conn,
                                                     int redirectCount) throws IOException {
        // At five hops the current response is returned as it is, whether or not it is a redirect.
        if (!conn.getInstanceFollowRedirects() || redirectCount >= 5) {
            return conn;
        }

        int responseCode = conn.getResponseCode();

        boolean shouldFollowRedirect = responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                responseCode == HttpURLConnection.HTTP_SEE_OTHER ||
                responseCode == 307;
        if (shouldFollowRedirect) {
            redirectCount++;

            String redirectUrl = conn.getHeaderField("Location");
            String acceptEncoding = conn.getRequestProperty("Accept-Encoding");
            String rangeHeader = conn.getRequestProperty("Range");
            conn.disconnect();

            // range request
            if (rangeHeader != null) {
                // The range is recovered from the old Range header so the retry asks for the same
                // bytes: "bytes=100-" yields rangeFrom 100 and rangeTo -1.
                Matcher matcher = rangePattern.matcher(rangeHeader);
                if (matcher.matches()) {
                    long rangeFrom = Long.parseLong(matcher.group(1));
                    long rangeTo = matcher.group(2).isEmpty()
                            ? -1 : Long.parseLong(matcher.group(2));

                    conn = openRangeConnectionFollowing(new URL(redirectUrl), rangeFrom,
                            rangeTo, redirectCount);
                } else {
                    throw new IOException("Invalid range header in follow redirect method");
                }
            } else {
                // A request without a range is re-sent with the original method and
                // Accept-Encoding.
                conn = openConnectionFollowing(new URL(redirectUrl), conn.getRequestMethod(),
                        acceptEncoding, redirectCount);
            }
        }
        return conn;
    }

}
