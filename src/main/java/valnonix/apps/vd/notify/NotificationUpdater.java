/*
 * Posts notifications through the system NotificationManager and uses a Handler loop that reruns
 * every five seconds while the KeepAliveCondition reports active. The posting flag marks a running
 * loop; once the condition turns inactive the loop stops and clears the flag.
 */
package valnonix.apps.vd.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;

public class NotificationUpdater implements Runnable, NotificationSink {
    // Constants:
    private static final String TAG = NotificationUpdater.class.getSimpleName();
    // Variables:
    private Handler handler = new Handler();
    private long intervalMillis = 5000L;
    private NotificationManager notificationManager;
    private boolean posting = false;
    private KeepAliveCondition condition = null;

    public NotificationUpdater(NotificationManager notificationManager, KeepAliveCondition condition) {
        this.notificationManager = notificationManager;
        this.condition = condition;
    }

    @Override
    public final void showNotification(int id, Notification notification) {
        notificationManager.notify(id, notification);

        // Only the first notification shown while no loop runs starts one, so repeated calls do
        // not stack extra loops.
        if (!posting) {
            handler.post(this);
            posting = true;
        }
    }

    @Override
    public final void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    @Override
    public void run() {
        if (condition.isActive()) {
            handler.postDelayed(this, intervalMillis);
            handler.obtainMessage();
        }
        else if (posting) {
            // Drops any still-queued run so the loop is fully stopped before the flag clears.
            handler.removeCallbacks(this);
            posting = false;
        }
    }
}
