/*
 * Receives the outcome of resolving an m3u8 URL entered in the add-download dialog. A master
 * playlist opens a media picker, a media playlist is queued under the name the user typed, and an
 * error is shown through M3u8Errors.
 */
package valnonix.apps.vd.util;

import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;
import valnonix.apps.vd.m3u8.M3u8Error;
import valnonix.apps.vd.m3u8.M3u8ResolverListener;

final class ResolveListener implements M3u8ResolverListener {
    final AddDownloadClickListener parent;
    final String originalName;

    ResolveListener(AddDownloadClickListener addDownloadClickListener, String originalName) {
        this.parent = addDownloadClickListener;
        this.originalName = originalName;
    }

    @Override
    public final void onMasterPlayListResolved(String url, MasterPlaylist masterPlaylist, Object param) {
        DialogHelper.createMediaSelectDialog(this.parent.activity, masterPlaylist, new MediaDownloadListener(url)).show();
    }

    @Override
    public final void onMediaPlayListResolved(String url, MediaPlaylist mediaPlaylist, Object param) {
        // originalName may be empty, in which case enqueueDownload takes its URL-only path.
        AddDownloadClickListener.enqueueDownload(this.originalName, url);
    }

    @Override
    public final void onResolveError(String url, M3u8Error m3u8Error, Object param) {
        M3u8Errors.showError(this.parent.activity, url, m3u8Error);
    }
}
