package valnonix.apps.vd.dm.download.transfer;

/**
 * Keeps track of a download status.
 *
 */
public interface DownloadState {

	/**
	 * Returns the state of a download.
	 *
	 * @return download status
	 */
	int getState();

	/**
	 * Marks next offset for download to start from.
	 *
	 * @param offset offset in bytes
	 */
	void setOffset(long offset);

	/**
	 * Whether a downloading was cancelled.
	 *
	 * @return true if a downloading was cancelled, false otherwise
	 */
	boolean isCancelled();

	/**
	 * Marks downloading as failed.
	 */
	void markFailed();

	/**
	 * Whether a downloading was stopped.
	 *
	 * @return true if a downloading was stopped, false otherwise
	 */
	boolean isStopped();
}
