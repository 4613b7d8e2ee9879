/*
 * Holds the URL or URL-plus-playlist of the selected tab and turns it into a download request.
 * Each call that changes the state invalidates the activity's options menu. handlePendingUrl opens
 * a media choice dialog, answered by SaveDialogCallback, for a playlist. For a plain URL it opens
 * the add-download dialog or starts the download directly.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.download.DownloadRequester;
import com.iheartradio.m3u8.data.MasterPlaylist;
import valnonix.apps.vd.util.DialogHelper;
import valnonix.apps.vd.util.FileNameUtils;

public final class BrowserUrlController {

    PendingNavigation urlState = new PendingNavigation();

    private MasterActivity activity;

    public BrowserUrlController(MasterActivity activity) {
        this.activity = activity;
    }

    public void setUrl(String url) {
        if ((url != null) && !url.isEmpty()) {
            // Skips the menu refresh when the same plain URL is already held, so repeated
            // detections of one URL do not rebuild the menu.
            if (!urlState.hasUrlOnly() || !urlState.url.equals(url)) {
                urlState.setUrl(url);
                activity.supportInvalidateOptionsMenu();
            }
        } else {
            clearUrl();
        }
    }

    public void setUrlWithPlaylist(String url, MasterPlaylist playlist) {
        // A null playlist clears all state rather than keeping the URL alone.
        if (playlist == null) {
            clearUrl();
        } else if (!urlState.hasPlaylist() || !urlState.url.equals(url)) {
            urlState.setUrlWithPlaylist(url, playlist);
            activity.supportInvalidateOptionsMenu();
        }
    }

    public void clearUrl() {
        urlState.clear();
        activity.supportInvalidateOptionsMenu();
    }

    public void handlePendingUrl() {
        if (urlState.hasUrlAndPlaylist()) {
            // The playlist state is kept while the dialog is open, because SaveDialogCallback
            // reads urlState.url to resolve the chosen media and then clears the state.
            DialogHelper.createMediaSelectDialog(activity, urlState.playlist,
                    new SaveDialogCallback(this)).show();
        } else if (urlState.hasUrlOnly()) {
            String url = urlState.url;

            if (Settings.isShowDownloadDialog()) {
                DialogHelper.createAddDownloadDialog(activity,
                        FileNameUtils.sanitizeFileName(url), url).show();
            } else {
                new DownloadRequester().startDownload(url);
            }

            // The plain URL is cleared whether the dialog or a direct download was used.
            clearUrl();
        }
    }

}
