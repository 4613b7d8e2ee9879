/*
 * Shared pre-checks for copy and move tasks; each failure throws FileOperationException, with a
 * FileErrorMessages pattern formatted with the path involved.
 */
package valnonix.apps.vd.fileops;

import java.io.File;

import valnonix.apps.vd.fileops.messages.FileErrorMessages;
import valnonix.apps.vd.util.FileUtils;

public abstract class FileTaskBase implements FileTask {

	private FileErrorMessages messages;

	public FileTaskBase(FileErrorMessages messages) {
		this.messages = messages;
	}

	/**
	 * A missing destination passes untouched; an existing one is an error unless overwrite is set,
	 * and then it is deleted, recursively for a directory.
	 */
	protected final void prepareDestination(File destination, boolean overwrite) {
		if (!destination.exists()) {
			return;
		}

		if (!overwrite) {
			String message = String.format(messages.destinationExistsMessage(), destination.getPath());
			throw new FileOperationException(message);
		}

		new FileDeleter(destination).delete();
	}

	protected final void requireExists(File file) {
		if (!file.exists()) {
			String message = String.format(messages.sourceMissingMessage(), file.getPath());
			throw new FileOperationException(message);
		}
	}

	protected final void requireSourceWritable(File file) {
		if (!isWritable(file)) {
			String path = FileUtils.getParentPath(file.getAbsolutePath());
			throw new FileOperationException(String.format(messages.sourceReadOnlyMessage(), path));
		}
	}

	protected final void requireDestinationWritable(File file) {
		if (!isWritable(file)) {
			String path = FileUtils.getParentPath(file.getAbsolutePath());
			throw new FileOperationException(String.format(messages.destinationReadOnlyMessage(), path));
		}
	}

	/**
	 * Writability is judged on the directory holding the file, as FileUtils.getParentPath gives
	 * it, so a read-only file inside a writable directory passes.
	 */
	private static boolean isWritable(File file) {
		String parent = FileUtils.getParentPath(file.getAbsolutePath());
		return new File(parent).canWrite();
	}
}
