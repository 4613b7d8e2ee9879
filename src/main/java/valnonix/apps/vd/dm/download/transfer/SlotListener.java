/*
 * Callback through which a ResumableDownloader reports that it failed.
 */
package valnonix.apps.vd.dm.download.transfer;

public interface SlotListener {

	void onFailed(final ResumableDownloader caller);
}
