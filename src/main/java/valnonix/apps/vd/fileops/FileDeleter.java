/*
 * Deletes a file or directory tree depth first, children before their parent, so each directory is
 * already emptied when its own delete runs. The listener hears of each path just before it is
 * deleted, and the two shorter constructors supply a NullListener.
 */
package valnonix.apps.vd.fileops;

import java.io.File;

import valnonix.apps.vd.fileops.listener.FileListener;
import valnonix.apps.vd.fileops.listener.NullListener;

public final class FileDeleter implements FileTask {

	private File target;
	private FileListener listener;

	public FileDeleter(String target) {
		this(new File(target), new NullListener());
	}

	public FileDeleter(File target) {
		this(target, new NullListener());
	}

	public FileDeleter(File target, FileListener listener) {
		this.target = target;
		this.listener = listener;
	}

	public final void delete() {
		deleteRecursive(target);
	}

	private void deleteRecursive(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// When the children can't be listed, this directory is neither reported nor deleted.
			if (children == null) {
				return;
			}

			for (File child : children) {
				deleteRecursive(child);
			}
		}

		listener.onDelete(file);
		file.delete();
	}

}
