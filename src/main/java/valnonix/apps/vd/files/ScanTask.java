/*
 * Background task that runs the adapter's clipboard transfer into the current directory, reporting
 * each file as progress through a FileScanCallback. It then clears the selection, removes
 * moved-away sources from the media store and scans the new files. An exception skips the
 * remaining steps and is returned as the result; success returns null.
 */
package valnonix.apps.vd.files;

import java.io.File;
import java.util.List;

import valnonix.apps.vd.util.MediaScanner;

final class ScanTask extends FileOperationTask {
    final FileListAdapter owner;

    ScanTask(FileListAdapter owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return scan();
    }

    // lets the scan callback report progress through this task
    final void reportProgress(File file) {
        // publishProgress takes varargs, so the file is wrapped in a one-element array.
        publishProgress(new File[] {file});
    }

    private Exception scan() {
        Exception res = null;
        try {
            FileScanCallback callback = new FileScanCallback(this);
            owner.clipboard.transfer(new File(owner.currentPath), callback);
            owner.selectedFiles.clear();

            List scannedFiles = callback.getFiles();
            List removedFiles = callback.getRemovedFiles();
            owner.mediaStore.removeFiles(removedFiles);
            MediaScanner.scanFiles(scannedFiles);
        } catch (Exception ex) {
            res = ex;
        }
        return res;
    }
}
