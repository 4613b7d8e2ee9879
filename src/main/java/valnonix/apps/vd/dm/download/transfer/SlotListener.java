package valnonix.apps.vd.dm.download.transfer;

public interface SlotListener {

	void onSlotReady(final ResumableDownloader caller);
}
