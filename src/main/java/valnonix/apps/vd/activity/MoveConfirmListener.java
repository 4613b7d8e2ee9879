package valnonix.apps.vd.activity;

import android.content.DialogInterface;

import valnonix.apps.vd.common.Settings;

final class MoveConfirmListener implements DialogInterface.OnClickListener {
    final SelectClickListener selectListener;
    final String destinationPath;

    MoveConfirmListener(SelectClickListener selectListener, String destinationPath) {
        this.selectListener = selectListener;
        this.destinationPath = destinationPath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final ProgressTask task;
        // Nothing to move when the download root is still the same directory.
        if (Settings.getDownloadDirectoryRoot().equals(destinationPath)) {
            task = new SkipTask(selectListener);
        } else {
            task = new MoveFilesTask(selectListener, destinationPath);
        }
        task.execute();
    }
}
