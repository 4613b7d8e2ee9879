/*
 * Bridge object exposed to page JavaScript. Page scripts report the video or audio URLs they
 * found; the bridge picks one and passes it to the UI thread through JsCallbackRunnable. It also
 * receives M3U8 resolution results. A resolved master or media playlist navigates the tab, and a
 * failed resolution shows an error.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import valnonix.apps.vd.m3u8.M3u8Error;
import valnonix.apps.vd.m3u8.M3u8Resolver;
import valnonix.apps.vd.m3u8.M3u8ResolverListener;
import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;
import valnonix.apps.vd.util.FileNameUtils;
import valnonix.apps.vd.util.M3u8Errors;

public class MyJsInterface implements M3u8ResolverListener {
    private static final String TAG = MyJsInterface.class.getSimpleName();

    private Activity activity;
    M3u8Resolver resolver;
    TabManager tabManager;
    WebView webView;

    public MyJsInterface(Activity activity, WebView webView, TabManager tabManager) {
        this.resolver = new M3u8Resolver();
        this.activity = activity;
        this.webView = webView;
        this.tabManager = tabManager;
    }

    /**
     * JavaScript interface methods run on a WebView background thread, not the UI thread, so each
     * reported URL goes through openUrl.
     */
    @JavascriptInterface
    public void videoReady(String url) {
        openUrl(url);
    }

    /**
     * Choice order: the first video URL that is not M3U8, then the first video URL of any kind,
     * then the first URL at all. For a list holding an M3U8 video URL followed by a plain video
     * URL, the second wins. An empty array or unparsable text opens nothing.
     */
    @JavascriptInterface
    public void videosReady(String urlsJson) {
        List<String> urls = parseJsonArray(urlsJson);
        String selectedUrl = null;

        for (String url : urls) {
            if ((FileNameUtils.isVideo(url)) && (!FileNameUtils.isM3u8(url))) {
                selectedUrl = url;
                break;
            }
        }

        if (selectedUrl == null) {
            for (String url : urls) {
                if (FileNameUtils.isVideo(url)) {
                    selectedUrl = url;
                    break;
                }
            }
        }

        if ((selectedUrl == null) && (urls.size() > 0)) {
            selectedUrl = urls.get(0);
        }

        if (selectedUrl != null) {
            openUrl(selectedUrl);
        }
    }

    @JavascriptInterface
    public void audioReady(String url) {
        openUrl(url);
    }

    /**
     * Same choice with one tier fewer: the first audio URL, else the first URL.
     */
    @JavascriptInterface
    public void audiosReady(String urlsJson) {
        List<String> urls = parseJsonArray(urlsJson);
        String selectedUrl = null;

        for (String url : urls) {
            if (FileNameUtils.isAudio(url)) {
                selectedUrl = url;
                break;
            }
        }

        if ((selectedUrl == null) && (urls.size() > 0)) {
            selectedUrl = urls.get(0);
        }

        if (selectedUrl != null) {
            openUrl(selectedUrl);
        }
    }

    /**
     * A JSONException ends parsing and returns the list built so far, so text that is not a JSON
     * array gives an empty list instead of throwing.
     */
    private static List<String> parseJsonArray(String json) {
        List<String> array = new ArrayList(16);

        try {
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); ++i) {
                array.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        return array;
    }

    private void openUrl(String url) {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it there.
        activity.runOnUiThread(new JsCallbackRunnable(this, url));
    }

    @Override
    public void onMasterPlayListResolved(String resolvedUri, MasterPlaylist masterPlayList, Object param) {
        // A master playlist is passed on with its variant list, while a media playlist only needs
        // its resolved URI.
        tabManager.navigateTabWithPlaylist(webView, resolvedUri, masterPlayList);
    }

    @Override
    public void onMediaPlayListResolved(String resolvedUri, MediaPlaylist mediaPlayList, Object param) {
        tabManager.navigateTab(webView, resolvedUri);
    }

    @Override
    public void onResolveError(String uri, M3u8Error error, Object param) {
        M3u8Errors.showError(activity, uri, error);
    }
}
