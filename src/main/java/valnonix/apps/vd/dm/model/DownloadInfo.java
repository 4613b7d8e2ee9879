/*
 * Serializable record of one download: its id, numeric state and error code, source URL, and
 * target path with a derived file-name key. It also holds byte counts and the elapsed duration.
 * Progress and speed are computed from those counts on demand, and the state queries compare state
 * and error code against fixed values. Identity rests on the id alone, so two records with the
 * same id are equal whatever their progress.
 */
package valnonix.apps.vd.dm.model;

import java.io.Serializable;

import valnonix.apps.vd.util.FileUtils;

public final class DownloadInfo implements Serializable {

	// -- Main

	private long id = -1;

	/**
	 * Starts at 1, the value isQueued tests for.
	 */
	private int state = 1;

	private int errorCode = 0;

	// -- File

	private String url;

	private String filePath;

	private String fileNameKey;

	// -- Size

	private long bytesDownloaded = 0;

	/**
	 * -1 marks an unknown size; isUnknownSize tests for it, and getProgressPercent then reports 0.
	 */
	private long totalBytes = -1;

	// -- Download time

	private long duration = 0;

	public DownloadInfo(final String filePath, final String url) {
		this.setFilePath(filePath);
		this.url = url;
	}

	/**
	 * Each chained constructor adds fields onto the one it calls, and the chain ends at
	 * setFilePath, so fileNameKey is always derived from the path.
	 */
	private DownloadInfo(final long id, final int state, final String filePath, final String url) {
		this(filePath, url);

		this.id = id;
		this.state = state;
	}
	
	private DownloadInfo(final long id, final int state, final String filePath, final String url, final long bytesDownloaded, final long totalBytes) {
		this(id, state, filePath, url);

		this.bytesDownloaded = bytesDownloaded;
		this.totalBytes = totalBytes;
	}

	public DownloadInfo(final long id, final int state, final int errorCode, final String filePath, final String url,
		final long bytesDownloaded, final long totalBytes) {
		this(id, state, filePath, url, bytesDownloaded, totalBytes);

		this.errorCode = errorCode;
	}
	
	/**
	 * Takes duration before the byte counts, unlike the public constructor; copy relies on this
	 * argument order.
	 */
	private DownloadInfo(final long id, final int state, final int errorCode, final String filePath, final String url, final long duration, final long bytesDownloaded, final long totalBytes) {
		this(id, state, errorCode, filePath, url, bytesDownloaded, totalBytes);

		this.duration = duration;
	}

	// ========== API ==========
	
	public final DownloadInfo copy() {
		return new DownloadInfo(id, state, errorCode, filePath, url, duration, bytesDownloaded, totalBytes);
	}

	public final void setId(final long id) {
		this.id = id;
	}

	public final long getId() {
		return this.id;
	}

	/**
	 * Updates the key together with the path so the two never disagree.
	 */
	public final void setFilePath(final String filePath) {
		this.fileNameKey = FileUtils.getFileName(filePath);
		this.filePath = filePath;
	}

	public final String getFileNameKey() {
		return this.fileNameKey;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final String getUrl() {
		return this.url;
	}

	public final long getDuration() {
		return this.duration;
	}

	public final void setDuration(final long duration) {
		this.duration = duration;
	}

	// bytes per second over the download time
	public final long getSpeed() {
		// E.g. 5000 bytes over a duration of 2000 gives 5000*1000/2000 = 2500; a zero duration
		// yields 0 instead of dividing by zero.
		return this.duration > 0 ? (this.bytesDownloaded * 1000) / this.duration : 0;
	}

	public final long getBytesDownloaded() {
		return this.bytesDownloaded;
	}

	public final void setBytesDownloaded(final long bytesDownloaded) {
		this.bytesDownloaded = bytesDownloaded;
	}

	public final long getTotalBytes() {
		return this.totalBytes;
	}

	public final void setTotalBytes(final long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public final boolean isUnknownSize() {
		return this.totalBytes == -1;
	}

	public final int getProgressPercent() {
		// E.g. 250 of 1000 bytes gives 250*100/1000 = 25. Multiplying before dividing keeps
		// integer division from dropping the fraction, and unknown or zero totals give 0.
		return this.totalBytes > 0 ? (int) ((this.bytesDownloaded * 100) / this.totalBytes) : 0;
	}

	public final void setState(final int state, final int errorCode) {
		this.state = state;
		this.errorCode = errorCode;
	}

	public final int getState() {
		return this.state;
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	public final boolean isQueued() {
		return this.state == 1;
	}

	public final boolean isDownloading() {
		return this.state == 2;
	}

	public final boolean isPaused() {
		return this.state == 4;
	}

	public final boolean isFailed() {
		return this.state == 16;
	}

	public final boolean isActive() {
		return this.isQueued() || this.isDownloading();
	}
	
	public final boolean isFailedWithLowBattery() {
		return this.isFailed() && this.errorCode == 2005;
	}
	
	public final boolean isFailedWithNoConnection() {
		return this.isFailed() && this.errorCode == 2004;
	}
	
	public final boolean isFailedWithNoStorageAccess() {
		return this.isFailed() && this.errorCode == 2006;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DownloadInfo other = (DownloadInfo) obj;
		if (this.id != other.id) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Truncates the long id to its low 32 bits, which stays consistent with equals because
		// equal ids give equal hashes.
		return (int)this.id;
	}
}
