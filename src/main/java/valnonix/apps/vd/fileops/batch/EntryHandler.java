/*
 * Strategy that BatchTransfer calls once per entry after choosing its target.
 */
package valnonix.apps.vd.fileops.batch;

import java.io.File;

interface EntryHandler {

	public abstract void handleSamePath(File source);

	public abstract void handleTransfer(File source, File target, boolean overwrite);

}
