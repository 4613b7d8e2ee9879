/*
 * Deletes a list of files in the background with FileDeleter, sharing one progress listener across
 * every file, then drops the files from the media store.
 */
package valnonix.apps.vd.files;

import java.io.File;
import java.util.List;

import valnonix.apps.vd.fileops.FileDeleter;
import valnonix.apps.vd.fileops.listener.FileListener;

final class DeleteTask extends FileOperationTask {
	
	private List files;
	private FileListener progressListener = new DeleteProgressListener(this);

	final FileListAdapter owner;
	
	
	public DeleteTask(FileListAdapter browser, List files) {
		super(browser);
		this.owner = browser;
		this.files = files;
	}

	@Override
	protected Exception doInBackground(Object... params) {
		return deleteFiles();
	}

	/* Lets the progress listener report deleted files. */
	void publishFiles(File[] deletedFiles) {
		publishProgress(deletedFiles);
	}

	/**
	 * Any exception ends the loop and becomes the task result instead of propagating, so the
	 * remaining files and the media-store update are skipped; null means all succeeded.
	 */
	private Exception deleteFiles() {
		try {
			for (File file : (List<File>)files) {
				new FileDeleter(file, progressListener).delete();
			}

			owner.mediaStore.removeFiles(files);

			return null;
		}
		catch (Exception e) {
			return e;
		}
	}
	
}
