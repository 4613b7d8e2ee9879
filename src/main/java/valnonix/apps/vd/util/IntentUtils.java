/*
 * Starts other apps: viewing a downloaded file with a MIME type worked out from its extension,
 * sharing a store link to the app, and opening the settings screen. Viewing a file falls back
 * through a fixed chain of MIME sources. When nothing can take the file, a toast is shown whose
 * wording depends on whether the file is a video.
 */
package valnonix.apps.vd.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.SettingsActivity;

public class IntentUtils {

    private static final String TAG = IntentUtils.class.getSimpleName();

    private IntentUtils() {}

    /**
     * The MIME type is resolved in order: m3u8 extensions get video/m3u8, then the platform
     * MimeTypeMap is asked, then a wildcard is picked by FileTypes category.
     */
    public static void openFile(Context context, File file) {
        try {
            Intent intent = null;
            String mimeType = null;

            String fileExt = FileUtils.getExtension(file.getName());
            if (FileTypes.isM3u8(fileExt)) {
                mimeType = "video/m3u8";
            } else {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                if (mimeType == null) {
                    FileCategory category = FileTypes.getCategory(fileExt);
                    switch (category) {
                        case APPLICATION:
                            mimeType = "application/*";
                            break;
                        case ARCHIVE:
                            mimeType = "application/*";
                            break;
                        case TORRENT:
                            mimeType = "application/x-bittorrent";
                            break;
                        case DOCUMENT:
                            mimeType = "application/*";
                            break;
                        case AUDIO:
                            mimeType = "audio/*";
                            break;
                        case IMAGE:
                            mimeType = "image/*";
                            break;
                        case VIDEO:
                            mimeType = "video/*";
                            break;
                        // A category with no wildcard mapping leaves the type null, so no intent
                        // is built and the no-handler toast is shown below.
                        default:
                            mimeType = null;
                            break;
                    }
                }
            }

            if (mimeType != null) {
                intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {
                    String providerAuthority = context.getApplicationContext().getPackageName() + ".fileProvider";
                    Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), providerAuthority, file);
                    intent.setDataAndType(uri, mimeType);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.fromFile(file), mimeType);
                }
            }

            if (intent != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, getNoHandlerMsgRes(fileExt), Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, getNoHandlerMsgRes(FileUtils.getExtension(file.getName())), Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareApp(Context context) {
        try {
            String subject = context.getResources().getString(R.string.applicationShareText);
            // Shares the store link as plain text with a subject line, wrapped in a chooser titled
            // from resources. If nothing can receive it, a toast is shown instead.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            String url = "https://play.google.com/store/apps/details?id=valnonix.apps.vd";
            intent.putExtra(android.content.Intent.EXTRA_TEXT, url);
            Resources resources = context.getResources();
            String title = resources.getString(R.string.initEntryAppShare);
            context.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.noShareAppMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Video extensions get a message about a missing video player, and every other extension gets
     * the generic no-app message.
     */
    private static int getNoHandlerMsgRes(String fileExtension) {
        if (FileTypes.isVideo(fileExtension)) {
            return R.string.noVideoPlayerForFileMsg;
        }
        return R.string.noAppForFileMsg;
    }

}
