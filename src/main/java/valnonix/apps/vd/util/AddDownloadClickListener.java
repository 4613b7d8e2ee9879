/*
 * Handles the positive button of the add-download dialog. It reads the typed file name and URL and
 * rejects an empty URL with a short toast. Ordinary URLs are queued at once through
 * enqueueDownload. URLs with an m3u8 extension go to an M3u8Resolver, whose ResolveListener later
 * either queues the download or opens a media picker.
 */
package valnonix.apps.vd.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import valnonix.apps.vd.R;
import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.m3u8.M3u8Resolver;

final class AddDownloadClickListener implements DialogInterface.OnClickListener {
    /**
     * These fields stay package-private because ResolveListener reads activity to show its dialogs
     * and error messages.
     */
    final EditText filenameField;
    final EditText urlField;
    final Activity activity;
    final DialogCallback callback;

    AddDownloadClickListener(EditText filenameField, EditText urlField,
                             Activity activity, DialogCallback callback) {
        this.filenameField = filenameField;
        this.urlField = urlField;
        this.activity = activity;
        this.callback = callback;
    }

    static void enqueueDownload(String filename, String url) {
        DownloadRequester downloadRequester = new DownloadRequester();
        // An empty name selects the URL-only overload, so a blank name field is never passed on as
        // an empty string.
        if (filename.length() > 0) {
            downloadRequester.startDownload(filename, url);
        } else {
            downloadRequester.startDownload(url);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String filename = filenameField.getText().toString();
        String url = urlField.getText().toString();
        if (url.length() == 0) {
            Toast.makeText(activity, R.string.addDownloadDialogNoUrlErrorMsg,
                    Toast.LENGTH_SHORT).show();
        } else if (!FileNameUtils.isM3u8(url)) {
            enqueueDownload(filename, url);
        } else {
            new M3u8Resolver().resolve(url, new ResolveListener(this, filename));
        }
    }
}
