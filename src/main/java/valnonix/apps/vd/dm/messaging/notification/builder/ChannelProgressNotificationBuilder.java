/*
 * Progress-notification builder that posts to a dedicated low-importance channel and creates that
 * channel on the first build. The static channelCreated flag is shared by every instance in the
 * process, so channel creation is skipped once it has been set. The channel ID in createBuilder
 * must match the ID registered in prepareChannel.
 */
package valnonix.apps.vd.dm.messaging.notification.builder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import valnonix.apps.vd.R;

public final class ChannelProgressNotificationBuilder extends AbstractProgressNotificationBuilder {

	private static boolean channelCreated = false;

	public ChannelProgressNotificationBuilder(final Context context) {
		super(context);
	}

	@Override
	protected final NotificationCompat.Builder createBuilder() {
		return new NotificationCompat.Builder(getContext(), "DOWNLOAD_PROGRESS_CHANNEL_ID");
	}

	@Override
	protected final void prepareChannel() {
		if (!channelCreated) {
			final NotificationChannel channel = new NotificationChannel("DOWNLOAD_PROGRESS_CHANNEL_ID", getContext().getString(R.string.notificationDownloadingChannelName), NotificationManager.IMPORTANCE_LOW);
			// Progress updates add no badge to the app icon.
			channel.setShowBadge(false);
			final NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
			channelCreated = true;
		}
	}
}
