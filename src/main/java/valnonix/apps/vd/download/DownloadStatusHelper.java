/*
 * Counts a download as active when it is queued or currently downloading.
 */
package valnonix.apps.vd.download;

import valnonix.apps.vd.dm.model.DownloadInfo;

final class DownloadStatusHelper {
    public static boolean isDownloadActive(DownloadInfo d) {
        return d.isQueued() || d.isDownloading();
    }
}
