/*
 * Reacts to WebView page events. It records visited pages in history and resets the tab state when
 * a page starts loading. It injects the media script once a page finishes and blocks YouTube links
 * with a warning. Both shouldOverrideUrlLoading overloads share handleUrl, so older and
 * Lollipop-and-later platforms filter URLs the same way.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import valnonix.apps.vd.ads.InterstitialAds;
import valnonix.apps.vd.bookmark.SiteEntry;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.util.UrlCodec;
import valnonix.apps.vd.util.UrlUtils;
import valnonix.apps.vd.util.YoutubeUtils;

public final class ClientWebViewClient extends WebViewClient {
    /**
     * Built once for the class and loaded into each page as it finishes.
     */
    private static final String SCRIPT = MediaScriptSource.getScript();
    private TabManager browser;
    /**
     * Set true in the constructor and never cleared in this class, so this check never blocks a
     * history entry here.
     */
    private boolean firstLoad;

    public ClientWebViewClient(TabManager browser) {
        this.browser = browser;
        this.firstLoad = true;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Reloads add nothing, and neither does anything while browser history is disabled in
        // Settings.
        if ((isReload) || (!firstLoad) || (!Settings.isBrowserHistoryEnabled())) {
            return;
        }

        // Only URLs with a scheme other than "file" go into the history.
        boolean fileUrl = (!url.contains("://")) || ("file".equals(UrlUtils.getProtocol(url)));

        if (fileUrl) {
            return;
        }

        // The decoded original URL is stored instead of the url argument, so after a redirect the
        // address first requested is recorded.
        String originalUrl = UrlCodec.decodeQuietly(view.getOriginalUrl());
        DaoProvider.getHistoryDao().addEntry(new SiteEntry(originalUrl));
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        browser.onPageReset(view);
        InterstitialAds.shouldShow();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        view.loadUrl(SCRIPT);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view, request.getUrl().toString());
    }

    /**
     * Returning true stops the WebView from loading the URL. YouTube URLs are stopped and a
     * warning is shown; all other URLs load normally.
     */
    private static boolean handleUrl(WebView view, String url) {
        boolean show = YoutubeUtils.isYoutubeUrl(url);

        if (show) {
            YoutubeUtils.showYoutubeWarning(view.getContext());
        }

        return show;
    }
}
