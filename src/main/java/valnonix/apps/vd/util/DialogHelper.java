package valnonix.apps.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.aa;
import android.support.v7.app.ab;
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
    private static final DialogInterface.OnClickListener noOpListener = new NoOpClickListener();
    private static final NoOpDialogCallback noOpCallback = new NoOpDialogCallback();

    private DialogHelper() {
    }

    public static aa createOkDialog(Context context) {
        ab builder = new ab(context);
        builder.c();
        builder.b(context.getString(R.string.youtubeWarningText));
        builder.a(R.string.okButton, noOpListener);
        return builder.d();
    }

    public static aa createDeleteConfirmDialog(Context context, DialogInterface.OnClickListener deleteListener) {
        Resources resources = context.getResources();
        String message = resources.getString(R.string.deleteConfirmDialogSummary);

        ab builder = new ab(context);
        setOptionalTitle(builder, resources.getString(R.string.confirmDialogTitle));
        builder.b(message);
        builder.a(R.string.deleteButton, deleteListener);
        builder.b(R.string.noButton, noOpListener);
        return builder.d();
    }

    public static aa createEmptyAddDownloadDialog(Activity activity) {
        return createAddDownloadDialog(activity, "", "");
    }

    public static aa createAddDownloadDialogWithUrl(Activity activity, String url) {
        return createAddDownloadDialog(activity, "", url);
    }

    public static aa createAddDownloadDialog(Activity activity, String fileName, String url) {
        DialogCallback callback = noOpCallback;

        ab builder = new ab(activity);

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

        builder.b(view);
        builder.a(new DismissListener(callback));
        builder.a(R.string.addDownloadDialogPositiveButton,
                new AddDownloadClickListener(filenameField, urlField, activity, callback));
        builder.b(R.string.addDownloadDialogNegativeButton, new CancelClickListener(callback));

        return builder.d();
    }

    public static aa createMediaSelectDialog(Activity activity, MasterPlaylist playlist,
                                             MediaSelectionListener listener) {
        List<M3u8Media> mediaList = M3u8MediaLists.fromMasterPlaylist(playlist);

        ab builder = new ab(activity);

        SingleChoiceClickListener clickListener = new SingleChoiceClickListener(mediaList, listener);
        builder.b();

        CharSequence[] titles = new CharSequence[mediaList.size()];

        for (int i = 0; i < mediaList.size(); i++) {
            titles[i] = mediaList.get(i).title;
        }

        builder.a(titles, clickListener);

        builder.a(R.string.m3u8SelectMediaListDialogPositiveButton, clickListener);
        builder.b(R.string.m3u8SelectMediaListDialogNegativeButton, clickListener);

        return builder.d();
    }

    private static void setOptionalTitle(ab builder, String title) {
        if (title != null) {
            builder.a(title);
        }
    }
}
