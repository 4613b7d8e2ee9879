/*
 * Builds the ongoing notification that shows download progress, with subclasses supplying the
 * NotificationCompat.Builder and any channel setup. The constructor prepares the fixed parts once:
 * a tap action that opens MasterActivity at the download view, and the localized description text.
 * Callers set the title, percent and pending flag, then call build, which checks all three, runs
 * prepareChannel and assembles the notification. build does not clear the values, so one instance
 * can be reused by changing only what differs, such as the percent.
 */
package valnonix.apps.vd.dm.messaging.notification.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.dm.messaging.notification.ProgressNotificationBuilder;

public abstract class AbstractProgressNotificationBuilder implements ProgressNotificationBuilder {

	private Context context;
	
	private String title;
	
	/**
	 * Boxed types let null mean "not set yet"; build rejects a null value.
	 */
	private Integer percent;
	
	private Boolean pending;
	
	private PendingIntent pendingIntent;
	
	private String description;
	
	public AbstractProgressNotificationBuilder(final Context context) {
		this.context = context;
		
		// Constants
		
		final Intent startAppIntent = new Intent(this.context, MasterActivity.class);
		startAppIntent.putExtra("APP_START_VIEW", "SHOW_DOWNLOAD_VIEW_PARAM");
		// Request code 0 keeps this PendingIntent apart from the finished notification's, which
		// uses request code 1.
		pendingIntent = PendingIntent.getActivity(this.context, 0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		this.description = context.getResources().getString(R.string.notificationDownloadingText);
	}
	
	@Override
	public final ProgressNotificationBuilder setTitle(final String title) {
		this.title = title;
		return this;
	}
	
	@Override
	public final ProgressNotificationBuilder setPercent(final int percentProgress) {
		this.percent = percentProgress;
		return this;
	}
	
	@Override
	public final ProgressNotificationBuilder setPending(final boolean isTransferPending) {
		this.pending = isTransferPending;
		return this;
	}
	
	@Override
	public final Notification build() {
		if(this.title == null) {
			throw new RuntimeException("Title not set in download progress notification builder");
		}
		if(this.pending == null) {
			throw new RuntimeException("IsPending flag not set in download progress notification builder");
		}
		if(this.percent == null) {
			throw new RuntimeException("Percent progress not set in download progress notification builder");
		}
		
		// Make sure the notification channel exists before building
		this.prepareChannel();
		
		return this.createBuilder()
                .setSmallIcon(R.drawable.ic_stat_notify_download_progress)
                .setContentTitle(this.title)
                .setContentText(this.description + " (" + this.percent.toString() + "%)")
                .setProgress(100, this.percent, this.pending)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build();
	}
	
	protected abstract NotificationCompat.Builder createBuilder();
	
	protected abstract void prepareChannel();
	
	protected final Context getContext() {
		return this.context;
	}
}
