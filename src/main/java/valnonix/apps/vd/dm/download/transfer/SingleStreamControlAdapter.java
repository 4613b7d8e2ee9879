/*
 * Lets a ThrottledUpdater drive a SingleStreamDownloader's saves, by reporting the part store's
 * queue state and saving the current part.
 */
package valnonix.apps.vd.dm.download.transfer;

final class SingleStreamControlAdapter implements TransferControl {

	final SingleStreamDownloader owner;


	SingleStreamControlAdapter(SingleStreamDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final boolean isQueueFull() {
		return owner.storage.isQueueFull();
	}

	@Override
	public final void saveProgress() {
		owner.storage.updatePart(owner.part);
	}
}
