package valnonix.apps.vd.download;

import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.notify.KeepAliveCondition;

final class NotificationCallback implements KeepAliveCondition {
    final DownloadNotifier notifier;

    private NotificationCallback(DownloadNotifier i) {
        notifier = i;
    }

    NotificationCallback(DownloadNotifier i, byte b) {
        this(i);
    }

    @Override
    public final boolean isActive() {
        boolean z = false;
        for (DownloadInfo d : DownloadService.getAllDownloads(notifier.service)) {
            if (DownloadStatusHelper.isDownloadActive(d)) {
                z = notifier.showProgressNotification(d) | z;
            } else {
                notifier.cancelNotification(d.getId());
            }
        }
        return z;
    }
}
