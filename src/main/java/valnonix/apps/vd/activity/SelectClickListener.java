package valnonix.apps.vd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.aa;
import android.support.v7.app.ab;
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
            final String oldPath = Settings.getDownloadDirectoryRoot();
            final List<File> selectedFiles = activity.fileView.getSelectedFiles();
            new DestinationValidator(this, oldPath).validate(selectedFiles);
            Settings.setDownloadDirectoryRoot(selectedFiles.get(0).getAbsolutePath());

            final Context context = this.activity;
            final ab builder = new ab(context);
            final android.support.v7.app.aa dialog = builder.d();
            dialog.a(
                    context.getResources().getString(
                            R.string.downloadDestinationPickMoveOldDirectoryContentSummary));
            dialog.a(DialogInterface.BUTTON_POSITIVE,
                    context.getResources().getString(R.string.moveButton),
                    new MoveConfirmListener(this, oldPath));
            dialog.a(DialogInterface.BUTTON_NEGATIVE,
                    context.getResources().getString(R.string.noButton),
                    new SkipMoveListener(this));
            dialog.show();
        } catch (FileException e) {
            Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
