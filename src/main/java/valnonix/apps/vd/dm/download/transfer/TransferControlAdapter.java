package valnonix.apps.vd.dm.download.transfer;

/**
 * Adapts façade to control download transfer.
 *
 */
final class TransferControlAdapter implements TransferControl {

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
	 * Whether we can continue downloading.
	 *
	 * @return true if we can continue, false otherwise
	 */
	@Override
	public final boolean canContinue() {
		return downloader.downloadManager.isQueueFull();
	}

	/**
	 * Pauses download.
	 */
	@Override
	public final void pause() {
		downloader.downloadManager.updateDownloaded(downloader.download);
	}
}
