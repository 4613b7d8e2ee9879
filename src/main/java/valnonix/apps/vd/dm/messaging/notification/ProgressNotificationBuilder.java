/*
 * Fluent contract for a download-progress notification: the title, percent and pending flag are
 * set by chained setters, then build yields the Notification.
 */
package valnonix.apps.vd.dm.messaging.notification;

import android.app.Notification;

public interface ProgressNotificationBuilder {

	ProgressNotificationBuilder setTitle(String title);
	
	ProgressNotificationBuilder setPercent(int percentProgress);
	
	ProgressNotificationBuilder setPending(boolean isTransferPending);
	
	Notification build();
}
