/*
 * On a background thread, stops a DownloadTask and waits for it. It then deletes the task's
 * registry record and its file and cancels both its progress and finished notifications.
 */
package valnonix.apps.vd.download;

import valnonix.apps.vd.dm.download.DownloadTask;
import valnonix.apps.vd.fileops.FileDeleter;

class DownloadStopThread extends Thread {
    final DownloadService service;
    private final String TAG = DownloadStopThread.class.getSimpleName();
    private DownloadTask download;


    DownloadStopThread(DownloadService service, DownloadTask downloadTask) {
        this.service = service;
        download = downloadTask;
    }

    @Override
    public void run() {
        try {
            download.stop();
            download.waitForFinish();
            StringBuilder append = new StringBuilder("Download ").append(download.getId()).append(" stopped");
        } catch (Exception e) {
            e.getMessage();
        }
        // Runs even when stop or the wait threw, so the record and the file are removed in either
        // case.
        service.downloadRegistry.removeById(download.getId());
        new FileDeleter(download.getPath()).delete();
        service.notificationController.cancelNotificationAndVibrate(download.getId());
    }
}
