/*
 * Posts, refreshes and cancels download notifications for DownloadService. Both builders are
 * channel-based on Android O and later and basic before that. All posting and cancelling goes
 * through one NotificationSink that wraps a NotificationUpdater. A progress notification uses the
 * download id as its notification id, and a finished one uses that id plus 1000, so both can exist
 * for one download. The updater gets a NotificationCallback, which calls back into
 * showProgressNotification and cancelNotification.
 */
package valnonix.apps.vd.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.dm.messaging.notification.FinishedNotificationBuilder;
import valnonix.apps.vd.dm.messaging.notification.ProgressNotificationBuilder;
import valnonix.apps.vd.dm.messaging.notification.builder.BasicFinishedNotificationBuilder;
import valnonix.apps.vd.dm.messaging.notification.builder.BasicProgressNotificationBuilder;
import valnonix.apps.vd.dm.messaging.notification.builder.ChannelFinishedNotificationBuilder;
import valnonix.apps.vd.dm.messaging.notification.builder.ChannelProgressNotificationBuilder;
import valnonix.apps.vd.notify.NotificationSink;
import valnonix.apps.vd.notify.NotificationSinkWrapper;
import valnonix.apps.vd.notify.NotificationUpdater;

final class DownloadNotifier {
    final DownloadService service;
    private NotificationSink notificationSink;
    /**
     * The two builders are shared and configured by set calls before build, which is why the
     * methods that use them are synchronized.
     */
    private ProgressNotificationBuilder progressNotificationBuilder;
    private FinishedNotificationBuilder completedNotificationBuilder;


    DownloadNotifier(DownloadService service) {
        this.service = service;
        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCallback callback = new NotificationCallback(this);
        notificationSink = new NotificationSinkWrapper(new NotificationUpdater(notificationManager, callback));
        MyApplication app = MyApplication.getInstance();
        progressNotificationBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new ChannelProgressNotificationBuilder(app) : new BasicProgressNotificationBuilder(app);
        completedNotificationBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new ChannelFinishedNotificationBuilder(app) : new BasicFinishedNotificationBuilder(app);
    }

    /**
     * When progress notifications are enabled, this redraws only active downloads and leaves other
     * notifications alone. When they are disabled, it cancels the progress notification of every
     * download but not the finished ones at id + 1000.
     */
    public final void updateNotifications() {
        if (Settings.isShowProgressNotification()) {
            for (DownloadInfo download : DownloadService.getAllDownloads(service)) {
                if (DownloadStatusHelper.isDownloadActive(download)) {
                    showProgressNotification(download);
                }
            }
            return;
        }
        for (DownloadInfo d : DownloadService.getAllDownloads(service)) {
            // Ids are cast to int, which keeps only the low 32 bits of the long id.
            cancelNotificationById((int) d.getId());
        }
    }

    /**
     * Synchronized so that two threads cannot interleave set calls on the shared builder and mix
     * up titles or percents. It returns false without posting when progress notifications are
     * disabled, and NotificationCallback uses that result to decide whether anything is still
     * shown.
     */
    public final synchronized boolean showProgressNotification(DownloadInfo download) {
        boolean shown;
        if (!Settings.isShowProgressNotification()) {
            shown = false;
        } else {
            Notification notification = progressNotificationBuilder
                    .setTitle(download.getFileNameKey())
                    .setPending(download.isQueued())
                    .setPercent(download.getProgressPercent())
                    .build();
            postNotification((int) download.getId(), notification);
            shown = true;
        }
        return shown;
    }

    private void cancelNotificationById(int id) {
        notificationSink.cancelNotification(id);
    }

    public final void cancelNotification(long downloadId) {
        cancelNotificationById((int) downloadId);
    }

    public final synchronized void showCompletedNotification(DownloadInfo download) {
        if (Settings.isShowFinishNotification()) {
            // finished notifications use the download id offset by 1000
            postNotification(((int) download.getId()) + 1000, completedNotificationBuilder
                    .setTitle(download.getFileNameKey())
                    .setAppStartView("SHOW_FILE_VIEW_PARAM")
                    .build());
        }
        // This check is separate from the finish-notification setting, so the phone vibrates for
        // 500 ms on Android 7.1 and earlier even when no finished notification was posted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Settings.isVibrateOnFinish()) {
            Vibrator vibrator = (Vibrator) MyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(500);
                }
            }
        }
    }

    /**
     * Cancels both notifications a download can have, the progress one at its id and the finished
     * one at id + 1000; nothing vibrates here.
     */
    public final void cancelNotificationAndVibrate(long downloadId) {
        cancelNotificationById((int) downloadId);
        cancelNotificationById(((int) downloadId) + 1000);
    }

    private void postNotification(int id, Notification notification) {
        notificationSink.showNotification(id, notification);
    }
}
