/*
 * Copies a file or a whole directory tree to a new path. copy() stops at once when both paths are
 * the same. Otherwise it checks that the source exists and that the destination's parent can be
 * written, then rejects or clears an existing destination. Directories go through copyRecursive,
 * which creates each missing directory and passes every file to copyFile. copyFile reports each
 * file to the listener before moving its bytes through file channels, and any failure becomes a
 * FileOperationException with the generic message.
 */
package valnonix.apps.vd.fileops;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import valnonix.apps.vd.fileops.listener.FileListener;
import valnonix.apps.vd.fileops.messages.FileErrorMessages;

/**
 * Supports many files and directories.
 */
public final class FileCopier extends FileTaskBase {

	private File source;
	private File destination;
	private FileListener listener;
	private boolean overwrite;
	private FileErrorMessages messages;

	public FileCopier(File source, File destination,
			boolean overwrite, FileListener listener, FileErrorMessages messages) {

		super(messages);
		this.source = source;
		this.destination = destination;
		this.overwrite = overwrite;
		this.listener = listener;
		this.messages = messages;
	}

	/**
	 * Returning before prepareDestination matters: with overwrite set, that call would otherwise
	 * delete the source itself.
	 */
	public final void copy() {
		//Check if the same file
		if (source.getAbsolutePath().equals(destination.getAbsolutePath())) {
			return;
		}

		requireExists(source);
		requireDestinationWritable(destination);
		prepareDestination(destination, overwrite);

		if (source.isDirectory()) {
			copyRecursive(source, destination);
		} else {
			copyFile(source, destination);
		}
	}

	private void copyRecursive(File src, File dest) {
		if (src.isDirectory()) {
			if (!dest.exists()) {
				dest.mkdir();
			}

			// list() gives null when the directory can't be read, and that is raised as an error
			// rather than skipped.
			String[] names = src.list();
			if (names == null) {
				throw new FileOperationException(messages.unknownErrorMessage());
			}
			for (String name : names) {
				copyRecursive(new File(src, name), new File(dest, name));
			}
		} else {
			copyFile(src, dest);
		}
	}

	private void copyFile(File src, File dest) {
		FileChannel in = null;
		FileChannel out = null;
		
		try {
			if (!dest.exists()) {
				dest.createNewFile();
			}
			in = new FileInputStream(src).getChannel();
			out = new FileOutputStream(dest).getChannel();

			listener.onCopy(src, dest);
			out.transferFrom(in, 0, in.size());
		} catch (Exception e) {
			throw new FileOperationException(messages.unknownErrorMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) { }
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) { }
			}
		}
	}
}
