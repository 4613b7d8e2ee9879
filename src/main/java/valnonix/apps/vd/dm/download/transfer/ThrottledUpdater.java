/*
 * Rate-limits progress saves through a TransferControl. updateIfDue calls saveProgress at most
 * once per interval, and skips the save while the monitor reports a full queue. forceUpdate saves
 * at once and restarts the interval.
 */
package valnonix.apps.vd.dm.download.transfer;

import android.os.SystemClock;

public class ThrottledUpdater {

	@SuppressWarnings("unused")
	private static final String TAG = ThrottledUpdater.class.getSimpleName();
	
	private String label;
	
	private TransferControl monitor;
	
	/**
	 * Number of milliseconds between db updates
	 */
	private long intervalMs = 5000;
	
	/**
	 * Zero lets the first updateIfDue call save once device uptime exceeds the interval.
	 */
	private long lastUpdateMs = 0;
	
	public ThrottledUpdater(final String label, final TransferControl monitor) {
		this.label = label;
		this.monitor = monitor;
	}
	
	public final void updateIfDue() {
		if(SystemClock.elapsedRealtime() - lastUpdateMs >= this.intervalMs) {
			if(monitor.isQueueFull()) {
				// The overload message is built but not logged
				new StringBuilder().append(this.label).append(" - DB is overloaded. SKIPPING update slot.");
				// A full queue still resets the timer, so the skipped save is not retried until
				// another 5000 ms pass.
				lastUpdateMs = SystemClock.elapsedRealtime();
			} else {
				this.forceUpdate();
			}
		}
	}
	
	public final void forceUpdate() {
		monitor.saveProgress();
		lastUpdateMs = SystemClock.elapsedRealtime();
	}
}
