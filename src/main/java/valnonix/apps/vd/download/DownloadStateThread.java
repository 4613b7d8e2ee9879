/*
 * On its own thread, aborts a DownloadTask into a given state with an error code, waits for the
 * task to end, then cancels its progress notification. The two-argument constructor uses state 4
 * and error code 0.
 */
package valnonix.apps.vd.download;

import valnonix.apps.vd.dm.download.DownloadTask;

class DownloadStateThread extends Thread {
    final DownloadService service;
    private final String TAG = DownloadStateThread.class.getSimpleName();
    private int errorCode;
    private DownloadTask download;
    private int newState;


    DownloadStateThread(DownloadService service, DownloadTask downloadTask) {
        this(service, downloadTask, 4, 0);
    }

    DownloadStateThread(DownloadService service, DownloadTask downloadTask, int newState, int errorCode) {
        this.service = service;
        download = downloadTask;
        this.newState = newState;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            download.abort(newState, errorCode);
            download.waitForFinish();
            StringBuilder append = new StringBuilder("Download ").append(download.getId()).append(" stopped").append(", new state: ").append(newState).append(", errorCode: ").append(errorCode);
        } catch (Exception e) {
            e.getMessage();
        }
        // Sits outside the try, so the notification is cancelled even when abort or the wait
        // throws.
        service.notificationController.cancelNotification(download.getId());
    }
}
