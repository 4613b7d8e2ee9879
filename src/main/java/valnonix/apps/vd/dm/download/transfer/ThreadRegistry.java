package valnonix.apps.vd.dm.download.transfer;

/**
 * Registers threads executing a download.
 *
 */
public interface ThreadRegistry {

	/**
	 * Register thread executing a download.
	 *
	 * @param threadId ID of the thread executing a download
	 */
	void register(long threadId);
}
