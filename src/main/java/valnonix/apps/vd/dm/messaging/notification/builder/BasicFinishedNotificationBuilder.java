/*
 * Finished-notification builder that uses no notification channel: createBuilder passes only the
 * context to NotificationCompat.Builder, and prepareChannel does nothing.
 */
package valnonix.apps.vd.dm.messaging.notification.builder;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

public final class BasicFinishedNotificationBuilder extends AbstractFinishedNotificationBuilder {

	public BasicFinishedNotificationBuilder(Context context) {
		super(context);
	}

	@Override
	protected final NotificationCompat.Builder createBuilder() {
		return new NotificationCompat.Builder(getContext());
	}

	@Override
	protected final void prepareChannel() {}
}
