package valnonix.apps.vd.dm.download.transfer;

/**
 * Does not register threads executing a download.
 *
 */
public class NoOpThreadRegistry implements ThreadRegistry {

	/**
	 * Does not register threads executing a download.
	 *
	 * @param threadId ID of the thread executing a download
	 */
	@Override
	public void register(long threadId) {
	}
}
