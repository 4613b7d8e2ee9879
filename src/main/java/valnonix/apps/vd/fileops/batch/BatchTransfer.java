/*
 * Holds one pending batch of files, either to copy or to move, and carries it out into a
 * destination directory. Each setter clears both lists first, so the latest call replaces any
 * earlier batch. transfer runs the copy list and then the move list through processEntries, which
 * picks a target per file and hands it to a CopyHandler or MoveHandler. Those handlers call back
 * into resolveUniqueFile and read messages. The lists are emptied only when every entry succeeds,
 * because an exception skips clearItems.
 */
package valnonix.apps.vd.fileops.batch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.fileops.ConflictPolicy;
import valnonix.apps.vd.fileops.FileOperationException;
import valnonix.apps.vd.fileops.listener.FileListener;
import valnonix.apps.vd.fileops.messages.FileErrorMessages;
import valnonix.apps.vd.util.FileUtils;

public final class BatchTransfer implements BatchOperation {

	private List<File> copyItems = new ArrayList<File>();
	private List<File> moveItems = new ArrayList<File>();
	FileErrorMessages messages;

	public BatchTransfer(FileErrorMessages messages) {
		this.messages = messages;
	}

	@Override
	public final boolean isEmpty() {
		return copyItems.isEmpty() && moveItems.isEmpty();
	}

	@Override
	public final void setCopyItems(List<File> files) {
		clearItems();
		copyItems.addAll(files);
	}

	@Override
	public final void setMoveItems(List<File> files) {
		clearItems();
		moveItems.addAll(files);
	}

	@Override
	public final void transfer(File dest, FileListener listener) {
		// Both passes use RENAME, so an existing file in dest is never overwritten here.
		processEntries(copyItems, dest, ConflictPolicy.RENAME, new CopyHandler(this, listener));
		processEntries(moveItems, dest, ConflictPolicy.RENAME, new MoveHandler(this, listener));

		clearItems();
	}

	/**
	 * Same absolute path goes to handleSamePath; a free target or OVERWRITE keeps the source name
	 * with overwrite true; RENAME asks for a unique name with overwrite false. Under any other
	 * policy an existing target is skipped.
	 */
	private void processEntries(List<File> entries, File dest, int policy, EntryHandler handler) {
		for (File source : entries) {
			File groundTarget = new File(dest, source.getName());

			if (source.getAbsolutePath().equals(groundTarget.getAbsolutePath())) {
				handler.handleSamePath(source);
			} else if (!groundTarget.exists() || policy == ConflictPolicy.OVERWRITE) {
				handler.handleTransfer(source, groundTarget, true);
			} else if (policy == ConflictPolicy.RENAME) {
				File newTarget = resolveUniqueFile(dest.getPath(), source.getName());
				handler.handleTransfer(source, newTarget, false);
			}
		}
	}

	private void clearItems() {
		copyItems.clear();
		moveItems.clear();
	}

	File resolveUniqueFile(String directory, String fileName) {
		try {
			return FileUtils.createUniqueFile(directory, fileName);
		} catch (IOException e) {
			// The resource string is a format pattern that gets the file name as its argument.
			String message = String.format(messages.uniqueNameErrorMessage(), fileName);
			throw new FileOperationException(message);
		}
	}
}
