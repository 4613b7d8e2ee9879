/*
 * Builds the app's AlertDialogs: a warning with an OK button, a delete confirmation, the
 * add-download form and the m3u8 media picker. Each factory returns a dialog that is not yet
 * shown, so callers must call show(). The add-download form wires its fields to
 * AddDownloadClickListener. That listener can reach createMediaSelectDialog through
 * ResolveListener when the URL resolves to an m3u8 master playlist. Buttons and dialogs with no
 * work of their own share the static noOpListener and noOpCallback instances.
 */
package valnonix.apps.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import valnonix.apps.vd.R;
import com.iheartradio.m3u8.data.MasterPlaylist;
import valnonix.apps.vd.m3u8.M3u8Media;
import valnonix.apps.vd.m3u8.M3u8MediaLists;

public class DialogHelper {
    static final String TAG = DialogHelper.class.getSimpleName();
    /**
     * Shared by every button that should only close the dialog, since AlertDialog dismisses itself
     * after a button click.
     */
    private static final DialogInterface.OnClickListener noOpListener = new NoOpClickListener();
    private static final NoOpDialogCallback noOpCallback = new NoOpDialogCallback();

    private DialogHelper() {
    }

    public static AlertDialog createOkDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.c();
        builder.setMessage(context.getString(R.string.youtubeWarningText));
        builder.setPositiveButton(R.string.okButton, noOpListener);
        return builder.create();
    }

    public static AlertDialog createDeleteConfirmDialog(Context context, DialogInterface.OnClickListener deleteListener) {
        Resources resources = context.getResources();
        String message = resources.getString(R.string.deleteConfirmDialogSummary);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        setOptionalTitle(builder, resources.getString(R.string.confirmDialogTitle));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.deleteButton, deleteListener);
        builder.setNegativeButton(R.string.noButton, noOpListener);
        return builder.create();
    }

    public static AlertDialog createEmptyAddDownloadDialog(Activity activity) {
        return createAddDownloadDialog(activity, "", "");
    }

    public static AlertDialog createAddDownloadDialogWithUrl(Activity activity, String url) {
        return createAddDownloadDialog(activity, "", url);
    }

    /**
     * fileName and url may be null or empty. An empty name is filled from the file name of the
     * URL's path, and null values are shown as empty text.
     */
    public static AlertDialog createAddDownloadDialog(Activity activity, String fileName, String url) {
        // Every dialog built here gets the shared noOpCallback, which is passed to the dismiss,
        // positive and negative listeners alike.
        DialogCallback callback = noOpCallback;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_add_download, null);

        EditText filenameField = (EditText) view.findViewById(R.id.filename);
        EditText urlField = (EditText) view.findViewById(R.id.url);

        if (fileName == null || fileName.length() == 0) {
            fileName = FileUtils.getFileName(UrlUtils.getPath(url));
        }

        filenameField.setText(fileName == null ? "" : fileName);
        urlField.setText(url == null ? "" : url);

        setOptionalTitle(builder, activity.getResources().getString(R.string.addDownloadDialogTitle));

        builder.setView(view);
        builder.setOnDismissListener(new DismissListener(callback));
        builder.setPositiveButton(R.string.addDownloadDialogPositiveButton,
                new AddDownloadClickListener(filenameField, urlField, activity, callback));
        builder.setNegativeButton(R.string.addDownloadDialogNegativeButton, new CancelClickListener(callback));

        return builder.create();
    }

    public static AlertDialog createMediaSelectDialog(Activity activity, MasterPlaylist playlist,
                                             MediaSelectionListener listener) {
        List<M3u8Media> mediaList = M3u8MediaLists.fromMasterPlaylist(playlist);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // One listener serves both the list taps and the two buttons, because it must remember the
        // last tapped index until the positive button is pressed.
        SingleChoiceClickListener clickListener = new SingleChoiceClickListener(mediaList, listener);
        builder.b();

        // titles is filled in the same order as mediaList, so the index a tap reports is also an
        // index into mediaList.
        CharSequence[] titles = new CharSequence[mediaList.size()];

        for (int i = 0; i < mediaList.size(); i++) {
            titles[i] = mediaList.get(i).title;
        }

        // Checking item 0 up front matches the listener's initial selectedIndex of 0, so pressing
        // the positive button without tapping picks the first media.
        builder.setSingleChoiceItems(titles, 0, clickListener);

        builder.setPositiveButton(R.string.m3u8SelectMediaListDialogPositiveButton, clickListener);
        builder.setNegativeButton(R.string.m3u8SelectMediaListDialogNegativeButton, clickListener);

        return builder.create();
    }

    /**
     * A null title skips setTitle and leaves the dialog untitled.
     */
    private static void setOptionalTitle(AlertDialog.Builder builder, String title) {
        if (title != null) {
            builder.setTitle(title);
        }
    }
}
