/*
 * Handles the move confirmation: a SkipTask runs when the stored download root still equals the
 * old path, and a MoveFilesTask for the old path runs otherwise.
 */
package valnonix.apps.vd.activity;

import android.content.DialogInterface;

import valnonix.apps.vd.common.Settings;

final class MoveConfirmListener implements DialogInterface.OnClickListener {
    final SelectClickListener selectListener;
    /**
     * The root read before SelectClickListener stored the new one.
     */
    final String oldPath;

    MoveConfirmListener(SelectClickListener selectListener, String oldPath) {
        this.selectListener = selectListener;
        this.oldPath = oldPath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final ProgressTask task;
        // Nothing to move when the download root is still the same directory.
        if (Settings.getDownloadDirectoryRoot().equals(oldPath)) {
            task = new SkipTask(selectListener);
        } else {
            task = new MoveFilesTask(selectListener, oldPath);
        }
        task.execute();
    }
}
