package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import valnonix.apps.vd.m3u8.M3u8Error;
import valnonix.apps.vd.m3u8.PlayListResolveCallback;
import valnonix.apps.vd.m3u8.PlayListResolver;
import valnonix.apps.vd.media.stream.MasterPlayList;
import valnonix.apps.vd.media.stream.MediaPlayList;
import valnonix.apps.vd.util.FileNameUtils;
import valnonix.apps.vd.util.M3u8Errors;

public class MyJsInterface implements PlayListResolveCallback {
    private static final String TAG = MyJsInterface.class.getSimpleName();

    private Activity activity;
    PlayListResolver resolver;
    TabManager handler;
    WebView webView;

    public MyJsInterface(Activity activity, WebView webView, TabManager handler) {
        this.resolver = new PlayListResolver();
        this.activity = activity;
        this.webView = webView;
        this.handler = handler;
    }

    @JavascriptInterface
    public void videoReady(String url) {
        openUrl(url);
    }

    @JavascriptInterface
    public void videosReady(String urlsJson) {
        List<String> urls = parseJsonArray(urlsJson);
        String selectedUrl = null;

        for (String url : urls) {
            if ((FileNameUtils.isVideo(url)) && (!FileNameUtils.isImage(url))) {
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
        activity.runOnUiThread(new JsCallbackRunnable(this, url));
    }

    @Override
    public void onMasterPlayListResolved(String resolvedUri, MasterPlayList masterPlayList, Object param) {
        handler.navigateTabWithHandler(webView, resolvedUri, masterPlayList);
    }

    @Override
    public void onMediaPlayListResolved(String resolvedUri, MediaPlayList mediaPlayList, Object param) {
        handler.navigateTab(webView, resolvedUri);
    }

    @Override
    public void onResolveError(String uri, M3u8Error error, Object param) {
        M3u8Errors.showError(activity, uri, error);
    }
}
