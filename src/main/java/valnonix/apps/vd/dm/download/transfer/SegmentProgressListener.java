package valnonix.apps.vd.dm.download.transfer;

/**
 * Adapts façade to report progress.
 *
 */
final class SegmentProgressListener implements ByteProgressListener {

	final ResumableDownloader downloader;


	/**
	 * Creates a listener.
	 *
	 * @param download download that reports progress
	 */
	SegmentProgressListener(ResumableDownloader download) {
		downloader = download;
	}

	@Override
	public final void onBytesRead(int bytes) {
		downloader.addProgress(bytes);
	}
}
