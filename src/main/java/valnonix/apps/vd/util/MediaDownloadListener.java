/*
 * On selection, resolves the media entry's url against the playlist URL from the constructor and
 * hands the result to a new DownloadRequester.
 */
package valnonix.apps.vd.util;

import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.m3u8.M3u8Media;

final class MediaDownloadListener implements MediaSelectionListener {
    final String playlistUrl;

    MediaDownloadListener(String playlistUrl) {
        this.playlistUrl = playlistUrl;
    }

    @Override
    public final void onMediaSelected(M3u8Media media) {
        new DownloadRequester().startDownload(UrlUtils.resolve(this.playlistUrl, media.url));
    }
}
