/*
 * Copies each batch entry with FileCopier, using the owning BatchTransfer's messages and its
 * unique-name helper.
 */
package valnonix.apps.vd.fileops.batch;

import java.io.File;

import valnonix.apps.vd.fileops.FileCopier;
import valnonix.apps.vd.fileops.listener.FileListener;

final class CopyHandler implements EntryHandler {

	final BatchTransfer owner;
	private FileListener listener;

	public CopyHandler(BatchTransfer owner, FileListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void handleSamePath(File source) {
		File dest = owner.resolveUniqueFile(source.getParent(), source.getName());
		new FileCopier(source, dest, false, listener, owner.messages).copy();
	}

	@Override
	public final void handleTransfer(File source, File target, boolean overwrite) {
		new FileCopier(source, target, overwrite, listener, owner.messages).copy();
	}

}
