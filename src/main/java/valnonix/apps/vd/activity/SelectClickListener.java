/*
 * Handles the select button. It reads the current download root, validates the browser's selection
 * and stores the chosen directory's absolute path as the new root. It then shows a dialog offering
 * to move the old root's content. The positive button goes to MoveConfirmListener with the old
 * path, and the negative button goes to SkipMoveListener.
 */
package valnonix.apps.vd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.errors.FileException;

final class SelectClickListener implements View.OnClickListener {
    final DownloadDestinationPickActivity activity;

    SelectClickListener(DownloadDestinationPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Read before the new root is stored, so the old location can be handed to the
            // validator and the move listener.
            final String oldPath = Settings.getDownloadDirectoryRoot();
            final List<File> selectedFiles = activity.fileView.getSelectedFiles();
            new DestinationValidator(this, oldPath).validate(selectedFiles);
            // get(0) is safe here because validate throws unless exactly one entry was selected.
            Settings.setDownloadDirectoryRoot(selectedFiles.get(0).getAbsolutePath());

            final Context context = this.activity;
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final AlertDialog dialog = builder.create();
            dialog.setMessage(
                    context.getResources().getString(
                            R.string.downloadDestinationPickMoveOldDirectoryContentSummary));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    context.getResources().getString(R.string.moveButton),
                    new MoveConfirmListener(this, oldPath));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getResources().getString(R.string.noButton),
                    new SkipMoveListener(this));
            dialog.show();
        } catch (FileException e) {
            Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
