/*
 * Target that posts or cancels a notification by integer id.
 */
package valnonix.apps.vd.notify;

import android.app.Notification;

public interface NotificationSink {
    void showNotification(int id, Notification notification);
    void cancelNotification(int id);
}
