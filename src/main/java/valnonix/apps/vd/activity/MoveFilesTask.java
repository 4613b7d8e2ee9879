/*
 * Does the background work of a progress task. It moves every child of the source directory into
 * the download directory root, deletes the source directory, and then updates the media index for
 * both paths. Each copied or moved file is published as progress, so the UI shows its name.
 */
package valnonix.apps.vd.activity;

import java.io.File;

import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.fileops.batch.BatchOperation;
import valnonix.apps.vd.fileops.batch.BatchTransfer;
import valnonix.apps.vd.resources.ErrorMessagesProvider;
import valnonix.apps.vd.util.FileUtils;
import valnonix.apps.vd.util.MediaScanner;

final class MoveFilesTask extends ProgressTask {
    final SelectClickListener owner;
    private String sourcePath;
    private String destinationPath;

    public MoveFilesTask(SelectClickListener owner, String sourcePath) {
        super(owner);
        this.owner = owner;
        this.sourcePath = sourcePath;
        // The destination is read once, at construction, so a later settings change does not
        // affect a task that has already been created.
        this.destinationPath = Settings.getDownloadDirectoryRoot();
    }

    @Override
    protected final void performWork() {
        final BatchOperation task = new BatchTransfer(
                ErrorMessagesProvider.get());

        final File sourceDirectory = new File(sourcePath);
        task.setMoveItems(FileUtils.childFiles(sourceDirectory,
                FileUtils.listNames(sourceDirectory)));
        task.transfer(new File(destinationPath), new FileProgressListener(this));

        // File.delete removes a directory only if it is empty, so the source stays in place if any
        // item is still left in it.
        new File(sourcePath).delete();
        final MediaScanner scanner = new MediaScanner(owner.activity.getContentResolver());
        MediaScanner.scanPath(destinationPath);
        scanner.removePath(sourcePath);
    }

    final void publishFileProgress(File file) {
        publishProgress(new File[]{file});
    }
}
