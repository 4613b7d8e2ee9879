/*
 * Moves a file or directory tree. It runs the same checks as copying and also requires a writable
 * parent for the source. It renames in place when MountPoints reports both paths on one mount
 * point, and otherwise copies and then deletes the source.
 */
package valnonix.apps.vd.fileops;

import java.io.File;

import valnonix.apps.vd.fileops.listener.FileListener;
import valnonix.apps.vd.fileops.messages.FileErrorMessages;
import valnonix.apps.vd.util.MountPoints;

public final class FileMover extends FileTaskBase {

	private File source;
	private File destination;
	private FileListener listener;
	private boolean overwrite;
	private FileErrorMessages messages;

	public FileMover(File source, File destination, boolean overwrite, FileListener listener, FileErrorMessages messages) {
		super(messages);
		this.source = source;
		this.destination = destination;
		this.overwrite = overwrite;
		this.listener = new ForwardingListener(listener);
		this.messages = messages;
	}

	public final void move() {
		//Check if the same file
		if (source.getAbsolutePath().equals(destination.getAbsolutePath())) {
			return;
		}

		requireExists(source);
		requireSourceWritable(source);
		requireDestinationWritable(destination);
		prepareDestination(destination, overwrite);

		if (MountPoints.sameMountPoint(source, destination)) {
			listener.onMove(source, destination);
			if (!source.renameTo(destination)) {
				throw new FileOperationException(messages.unknownErrorMessage());
			}
		} else {
			// prepareDestination has already cleared any destination, so the copy runs with
			// overwrite off; the source delete uses a NullListener, so its removals are not
			// reported.
			new FileCopier(source, destination, false, listener, messages).copy();
			new FileDeleter(source).delete();
		}
	}

}
