/*
 * Moves each batch entry with FileMover, passing the caller's listener and the owner's messages.
 */
package valnonix.apps.vd.fileops.batch;

import java.io.File;

import valnonix.apps.vd.fileops.FileMover;
import valnonix.apps.vd.fileops.listener.FileListener;

final class MoveHandler implements EntryHandler {

	final BatchTransfer owner;
	private FileListener listener;

	public MoveHandler(BatchTransfer owner, FileListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	/**
	 * Moving a file onto its own path would change nothing, so this does nothing.
	 */
	@Override
	public final void handleSamePath(File source) { }

	@Override
	public final void handleTransfer(File source, File target, boolean overwrite) {
		new FileMover(source, target, overwrite, listener, owner.messages).move();
	}

}
