/*
 * Passes deletion events from a file operation to a DeleteTask, which publishes each deleted file
 * as one progress item. Copy and move events are ignored.
 */
package valnonix.apps.vd.files;

import java.io.File;

import valnonix.apps.vd.fileops.listener.FileListener;

final class DeleteProgressListener implements FileListener {
	
	final DeleteTask task;
	
	DeleteProgressListener(DeleteTask task) {
		this.task = task;
	}

	@Override
	public void onCopy(File source, File target) {
	}

	@Override
	public void onMove(File source, File target) {
	}

	@Override
	public void onDelete(File fileDeleted) {
		task.publishFiles(new File[] {fileDeleted});
	}
	
}
