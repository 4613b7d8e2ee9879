/*
 * Builds the notification shown when a download finishes, and leaves creating the
 * NotificationCompat.Builder and setting up the channel to subclasses. Callers chain setTitle and
 * setAppStartView, then call build. build throws a RuntimeException if either value is missing,
 * calls prepareChannel, gets a builder from createBuilder, and fills in the icon, the title and a
 * fixed text. Tapping the notification opens MasterActivity with the start view passed as an
 * extra, and the notification then dismisses itself.
 */
package valnonix.apps.vd.dm.messaging.notification.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.dm.messaging.notification.FinishedNotificationBuilder;

public abstract class AbstractFinishedNotificationBuilder implements FinishedNotificationBuilder {

	private Context context;
	
	private String title;
	
	private String appStartView;
	
	public AbstractFinishedNotificationBuilder(final Context context) {
		this.context = context;
	}
	
	@Override
	public final FinishedNotificationBuilder setAppStartView(final String appStartView) {
		this.appStartView = appStartView;
		return this;
	}
	
	@Override
	public final FinishedNotificationBuilder setTitle(final String title) {
		this.title = title;
		return this;
	}
	
	@Override
	public final Notification build() {
		// Both values are required, so build fails at once instead of producing a notification
		// without a title or a start view.
		if(this.title == null) {
			throw new RuntimeException("Title not set in download finish notification builder");
		}
		if(this.appStartView == null) {
			throw new RuntimeException("App start view not set in download finish notification builder");
		}
		
		// Make sure the notification channel exists before building
		this.prepareChannel();
		
		final NotificationCompat.Builder builder = this.createBuilder()
	            .setSmallIcon(R.drawable.ic_stat_notify_download_finished)
	            .setContentTitle(this.title)
	            .setContentText(context.getResources().getString(R.string.notificationDownloadFinishedText));
		
		// Click notification open app
		final Intent startAppIntent = new Intent(context, MasterActivity.class);
		startAppIntent.putExtra("APP_START_VIEW", this.appStartView);
		// Request code 1 keeps this PendingIntent apart from the progress notification's, which
		// uses 0. FLAG_UPDATE_CURRENT overwrites the extra of a matching existing PendingIntent
		// with the current start view.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 1, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent)
			.setAutoCancel(true);
		
		return builder.build();
	}
	
	protected abstract NotificationCompat.Builder createBuilder();
	
	protected abstract void prepareChannel();
	
	protected final Context getContext() {
		return this.context;
	}
}
