/*
 * Routes WebView chrome events into the app. Load progress goes to the progress listener, and page
 * titles rename the matching history entry. Page icons go to the bookmarks panel. The full-screen
 * video view is shown and hidden through the fullscreen controller.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.progress.ProgressListener;
import valnonix.apps.vd.util.UrlCodec;

public final class ChromeClient extends WebChromeClient {
    private BookmarksPanel bookmarks;
    private VideoFullscreenController fullscreen;
    private ProgressListener progressListener;
    /**
     * Set true in the constructor and never changed in this class, so received titles always
     * update history.
     */
    private boolean titleEnabled;

    public ChromeClient(BookmarksPanel bookmarks, VideoFullscreenController fullscreen, ProgressListener progressListener) {
        this.bookmarks = bookmarks;
        this.fullscreen = fullscreen;
        this.progressListener = progressListener;
        this.titleEnabled = true;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        progressListener.onProgress(progress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {

        if (this.titleEnabled) {
            // The original URL is decoded before the lookup, the same way ClientWebViewClient
            // decodes it when it stores history entries.
            DaoProvider.getHistoryDao().renameEntry(UrlCodec.decodeQuietly(view.getOriginalUrl()), title);
        }
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap bitmap) {
        // Uses the current URL, whereas onReceivedTitle uses the original URL.
        bookmarks.updateIcon(view.getUrl(), bitmap);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        fullscreen.show(view, callback);
    }

    @Override
    public final void onHideCustomView() {
        fullscreen.hide();
    }
}
