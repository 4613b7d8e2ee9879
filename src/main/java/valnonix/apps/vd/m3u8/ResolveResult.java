/*
 * Carries one resolve outcome and, when run, hands it to the listener.
 */
package valnonix.apps.vd.m3u8;

import com.iheartradio.m3u8.data.Playlist;

final class ResolveResult implements Runnable {
    String url;
    Playlist playlist;
    M3u8Error error;
    private final M3u8ResolverListener listener;

    ResolveResult(String url, M3u8ResolverListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // An error takes priority; when error is null, playlist must be set, or the
        // hasMasterPlaylist call throws.
        if (error != null) {
            listener.onResolveError(url, error, null);
        } else if (playlist.hasMasterPlaylist()) {
            listener.onMasterPlayListResolved(url, playlist.getMasterPlaylist(), null);
        } else {
            listener.onMediaPlayListResolved(url, playlist.getMediaPlaylist(), null);
        }
    }
}
