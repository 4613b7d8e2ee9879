/*
 * Transfer listener for ScanTask. Each copied or moved file reports its source as progress and
 * adds its destination to files, and moves also add the source to removedFiles so ScanTask can
 * drop it from the media store.
 */
package valnonix.apps.vd.files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.fileops.listener.NullListener;

final class FileScanCallback extends NullListener {
    final ScanTask task;

    private List files = new ArrayList();
    private List removedFiles = new ArrayList();

    FileScanCallback(ScanTask task) {
        this.task = task;
    }

    @Override
    public final void onCopy(File src, File dest) {
        task.reportProgress(src);
        files.add(dest);
    }

    @Override
    public final void onMove(File src, File dest) {
        task.reportProgress(src);
        files.add(dest);
        removedFiles.add(src);
    }

    public final List getFiles() {
        return files;
    }

    public final List getRemovedFiles() {
        return removedFiles;
    }
}
