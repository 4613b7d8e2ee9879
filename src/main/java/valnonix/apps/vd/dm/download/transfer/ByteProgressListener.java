package valnonix.apps.vd.dm.download.transfer;

/**
 * Reports bytes read from a data stream during downloading.
 *
 */
public interface ByteProgressListener {

	/**
	 * Adds bytes to the current read progress.
	 *
	 * @param bytes number of bytes read from the stream
	 */
	void onBytesRead(int bytes);
}
