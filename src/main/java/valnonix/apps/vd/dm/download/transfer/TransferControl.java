package valnonix.apps.vd.dm.download.transfer;

/**
 * Controls transfer state while downloading.
 *
 */
public interface TransferControl {

	/**
	 * Whether the progress store's queue is full, so that an update is skipped.
	 *
	 * @return true if the queue is full, false otherwise
	 */
	boolean isQueueFull();

	/**
	 * Saves the download's progress.
	 */
	void saveProgress();
}
