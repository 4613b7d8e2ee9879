/*
 * Serialises calls to another NotificationSink: both methods lock this wrapper, so show and cancel
 * calls from different threads reach the delegate one at a time.
 */
package valnonix.apps.vd.notify;

import android.app.Notification;

public final class NotificationSinkWrapper implements NotificationSink {
    // Variables:
    private NotificationSink sink;

    public NotificationSinkWrapper(NotificationSink sink) {
        this.sink = sink;
    }

    @Override
    public final synchronized void showNotification(int id, Notification notification) {
        sink.showNotification(id, notification);
    }

    @Override
    public final synchronized void cancelNotification(int id) {
        sink.cancelNotification(id);
    }
}
