/*
 * Finished-download notification builder that ties each builder to the DOWNLOAD_FINISH_CHANNEL_ID
 * channel. On first use it registers that channel with low importance, vibration and a badge.
 */
package valnonix.apps.vd.dm.messaging.notification.builder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import valnonix.apps.vd.R;

public final class ChannelFinishedNotificationBuilder extends AbstractFinishedNotificationBuilder {

	/**
	 * Static, so the channel is registered once per process across all instances, not once per
	 * builder.
	 */
	private static boolean channelCreated = false;

	public ChannelFinishedNotificationBuilder(Context context) {
		super(context);
	}

	@Override
	protected final NotificationCompat.Builder createBuilder() {
		// This id must match the one registered in prepareChannel.
		return new NotificationCompat.Builder(getContext(), "DOWNLOAD_FINISH_CHANNEL_ID");
	}

	@Override
	protected final void prepareChannel() {
		if (!channelCreated) {
			NotificationChannel channel = new NotificationChannel("DOWNLOAD_FINISH_CHANNEL_ID",
					getContext().getString(R.string.notificationDownloadFinishedChannelName), NotificationManager.IMPORTANCE_LOW);
			channel.enableVibration(true);
			channel.setVibrationPattern(new long[] { 500 });
			channel.setShowBadge(true);
			NotificationManager notificationManager = (NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
			channelCreated = true;
		}
	}
}
