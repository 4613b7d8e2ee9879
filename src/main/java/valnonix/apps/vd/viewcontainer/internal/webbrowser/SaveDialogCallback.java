/*
 * Receives the media chosen in the playlist dialog and starts a download of its URL, resolved
 * against the page URL held by the controller. It then clears the controller state.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.m3u8.M3u8Media;
import valnonix.apps.vd.util.MediaSelectionListener;
import valnonix.apps.vd.util.UrlUtils;

final class SaveDialogCallback implements MediaSelectionListener {

    final BrowserUrlController controller;

    SaveDialogCallback(BrowserUrlController controller) {
        this.controller = controller;
    }

    @Override
    public void onMediaSelected(M3u8Media mediaInfo) {
        // The resolve must happen before clearUrl, which sets urlState.url to null.
        new DownloadRequester().startDownload(UrlUtils.resolve(
                controller.urlState.url, mediaInfo.url));

        controller.clearUrl();
    }
}
