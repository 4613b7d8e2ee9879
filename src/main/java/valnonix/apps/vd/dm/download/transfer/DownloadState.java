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
	 * Adds bytes just written to the download's progress.
	 *
	 * @param bytes number of bytes
	 */
	void addDownloadedBytes(long bytes);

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
