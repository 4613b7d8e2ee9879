/*
 * Detects YouTube links by host suffix and shows an OK dialog built by DialogHelper.
 */
package valnonix.apps.vd.util;

import android.app.Dialog;
import android.content.Context;

public final class YoutubeUtils {

    private static final String[] domains = { "youtube.com", "youtu.be" };

    public static boolean isYoutubeUrl(String url) {
        String domain = UrlUtils.getHost(url);
        boolean recognized = false;
        // Suffix matching accepts subdomains, so m.youtube.com matches youtube.com.
        for (String youtubeDomain : domains) {
            if (domain.endsWith(youtubeDomain)) {
                recognized = true;
                break;
            }
        }
        return recognized;
    }

    public static void showYoutubeWarning(Context context) {
        Dialog dialog = DialogHelper.createOkDialog(context);
        dialog.show();
    }

}
