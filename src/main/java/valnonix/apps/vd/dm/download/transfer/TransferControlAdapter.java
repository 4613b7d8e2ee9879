package valnonix.apps.vd.dm.download.transfer;

/**
 * Adapts façade to control download transfer.
 *
 */
final class TransferControlAdapter implements TransferControl {

	/**
	 * Reads the downloader's package-private repository and segment directly.
	 */
	final ResumableDownloader downloader;


	/**
	 * Creates an adapter.
	 *
	 * @param download downloader to adapt
	 */
	TransferControlAdapter(ResumableDownloader download) {
		downloader = download;
	}

	/**
	 * Whether the progress store's queue is full, so that an update is skipped.
	 *
	 * @return true if the queue is full, false otherwise
	 */
	@Override
	public final boolean isQueueFull() {
		return downloader.downloadManager.isQueueFull();
	}

	/**
	 * Saves the download's progress.
	 */
	@Override
	public final void saveProgress() {
		// Stores the segment as it stands, including the bytesRead advanced by addProgress.
		downloader.downloadManager.updateDownloaded(downloader.download);
	}
}
