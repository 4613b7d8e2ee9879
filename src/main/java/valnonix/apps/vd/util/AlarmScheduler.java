/*
 * Schedules a one-shot RTC_WAKEUP alarm at a wall-clock time, using the most exact AlarmManager
 * call the running Android version offers.
 */
package valnonix.apps.vd.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class AlarmScheduler {
    private AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public final void scheduleExact(long triggerAtMillis, PendingIntent pendingIntent) {
        // From API 23 this call still fires while the device is idle in Doze. On API 19 to 22
        // setExact is needed because plain set became inexact there.
        if (Build.VERSION.SDK_INT >= 23) {
            this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }
}
