package valnonix.apps.vd.dm.download.transfer;

/**
 * Handles segments responses.
 *
 */
final class FirstFailedSegmentRecorder implements SlotListener {

	final MultiSegmentDownloader owner;

	/**
	 * Creates a handler for file segment responses.
	 *
	 * @param owner downloader used by the handler
	 */
	FirstFailedSegmentRecorder(MultiSegmentDownloader owner) {
		this.owner = owner;
	}

	@Override
	final public synchronized void onFailed(ResumableDownloader downloader) {
		// Synchronized, so only the earliest failing segment is kept and later failures leave it
		// unchanged.
		if (owner.firstFailedSegment == null) {
			owner.firstFailedSegment = downloader;
		}

	}
}
