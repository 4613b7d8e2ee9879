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
            if (!urlState.hasUrlOnly() || !urlState.url.equals(url)) {
                urlState.setUrl(url);
                activity.supportInvalidateOptionsMenu();
            }
        } else {
            clearUrl();
        }
    }

    public void setUrlWithHandler(String url, MasterPlaylist urlHandler) {
        if (urlHandler == null) {
            clearUrl();
        } else if (!urlState.hasHandler() || !urlState.url.equals(url)) {
            urlState.setUrlWithHandler(url, urlHandler);
            activity.supportInvalidateOptionsMenu();
        }
    }

    public void clearUrl() {
        urlState.clear();
        activity.supportInvalidateOptionsMenu();
    }

    public void handlePendingUrl() {
        if (urlState.hasUrlAndHandler()) {
            DialogHelper.createMediaSelectDialog(activity, urlState.urlHandler,
                    new SaveDialogCallback(this)).show();
        } else if (urlState.hasUrlOnly()) {
            MasterActivity hostActivity = activity;
            String url = urlState.url;

            if (Settings.isShowDownloadDialog()) {
                DialogHelper.createAddDownloadDialog(hostActivity,
                        FileNameUtils.sanitizeFileName(url), url).show();
            } else {
                new DownloadRequester().startDownload(url);
            }

            clearUrl();
        }
    }

}
