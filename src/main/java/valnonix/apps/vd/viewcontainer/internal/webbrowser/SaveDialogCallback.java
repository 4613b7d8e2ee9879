package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.model.MediaLink;
import valnonix.apps.vd.util.MediaSelectionListener;
import valnonix.apps.vd.util.UrlUtils;

final class SaveDialogCallback implements MediaSelectionListener {

    final BrowserUrlController controller;

    SaveDialogCallback(BrowserUrlController menuController) {
        controller = menuController;
    }

    @Override
    public void onMediaSelected(MediaLink mediaInfo) {
        new DownloadRequester().startDownload(UrlUtils.resolve(
                controller.urlState.url, mediaInfo.url));

        controller.clearUrl();
    }
}
