/*
 * Runs on the thread that M3u8Resolver.resolve starts: it opens the URL, parses the body as a
 * playlist and posts to the main thread a ResolveResult holding the final URL and either the
 * playlist or an error.
 */
package valnonix.apps.vd.m3u8;

import android.os.Handler;
import android.os.Looper;

import com.iheartradio.m3u8.ParseException;
import com.iheartradio.m3u8.PlaylistException;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import valnonix.apps.vd.util.HttpHelper;

final class ResolveTask implements Runnable {
    private final String url;
    private final M3u8ResolverListener listener;

    ResolveTask(String url, M3u8ResolverListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ResolveResult result = new ResolveResult(url, listener);
        HttpURLConnection conn = null;
        try {
            conn = HttpHelper.openConnection(new URL(url), "GET", "identity");
            result.url = conn.getURL().toString();
            result.playlist = M3u8Resolver.parse(conn.getInputStream());
        } catch (FileNotFoundException e) {
            // HttpURLConnection throws this from getInputStream for a 404 or 410 response.
            result.error = M3u8Error.FILE_NOT_FOUND;
        } catch (EOFException | ParseException | PlaylistException e) {
            // an empty playlist ends the parser's input at once
            result.error = M3u8Error.MALFORMED_PLAYLIST;
        } catch (IOException e) {
            // Any other I/O failure, a MalformedURLException from new URL included, is reported as
            // a connection failure.
            result.error = M3u8Error.CANT_CONNECT;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Posted after the finally, so the connection is closed before the listener runs.
        new Handler(Looper.getMainLooper()).post(result);
    }
}
