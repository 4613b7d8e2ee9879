package valnonix.apps.vd.dm.download.transfer;

/**
 * Controls transfer state while downloading.
 *
 */
public interface TransferControl {

	/**
	 * Whether we can continue downloading.
	 *
	 * @return true if we can continue, false otherwise
	 */
	boolean canContinue();

	/**
	 * Pauses download.
	 */
	void pause();
}
