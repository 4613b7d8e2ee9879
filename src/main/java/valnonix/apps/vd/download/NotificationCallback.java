/*
 * Keep-alive check for the NotificationUpdater: it redraws progress for active downloads and
 * cancels the rest. It returns true only if some progress notification was actually posted.
 */
package valnonix.apps.vd.download;

import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.notify.KeepAliveCondition;

final class NotificationCallback implements KeepAliveCondition {
    final DownloadNotifier notifier;

    NotificationCallback(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final boolean isActive() {
        boolean active = false;
        for (DownloadInfo d : DownloadService.getAllDownloads(notifier.service)) {
            if (DownloadStatusHelper.isDownloadActive(d)) {
                // The non-short-circuit | makes every active download get shown, even after active
                // is already true.
                active = notifier.showProgressNotification(d) | active;
            } else {
                notifier.cancelNotification(d.getId());
            }
        }
        return active;
    }
}
