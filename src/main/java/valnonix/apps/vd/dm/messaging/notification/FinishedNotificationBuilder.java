/*
 * Fluent contract for a download-finished notification: each setter returns the builder for
 * chaining, and build yields the Notification.
 */
package valnonix.apps.vd.dm.messaging.notification;

import android.app.Notification;

public interface FinishedNotificationBuilder {

	FinishedNotificationBuilder setAppStartView(String appStartView);
	
	FinishedNotificationBuilder setTitle(String title);
	
	Notification build();
}
