/*
 * Passes the source file of each copy or move in a batch transfer to the move task, which
 * publishes it as progress. Other callbacks keep NullListener's behaviour.
 */
package valnonix.apps.vd.activity;

import java.io.File;

import valnonix.apps.vd.fileops.listener.NullListener;

final class FileProgressListener extends NullListener {
    final MoveFilesTask moveTask;

    FileProgressListener(MoveFilesTask moveTask) {
        this.moveTask = moveTask;
    }

    @Override
    public final void onCopy(File src, File dst) {
        moveTask.publishFileProgress(src);
    }

    @Override
    public final void onMove(File src, File dst) {
        moveTask.publishFileProgress(src);
    }
}
