package valnonix.apps.vd.dm.download.transfer;

/**
 * Does nothing.
 *
 */
final class NoOpByteProgressListener implements ByteProgressListener {

	/**
	 * Does nothing.
	 *
	 * @param bytes amount of bytes read from a stream
	 */
	@Override
	public final void onBytesRead(int bytes) {
	}
}
