/*
 * Maps playlist error kinds both to a long toast message and to a numeric code. Each mapping has a
 * fallback for every kind other than file-not-found and connection loss.
 */
package valnonix.apps.vd.util;

import android.content.Context;
import android.widget.Toast;

import valnonix.apps.vd.R;
import valnonix.apps.vd.m3u8.M3u8Error;

public final class M3u8Errors {

    public static void logError(String playlistPath, M3u8Error errorCode) {
    }

    public static void showError(Context context, String playlistPath, M3u8Error errorCode) {
        logError(playlistPath, errorCode);

        // The corrupted-file message is the default, and only the two listed cases override it.
        int msgRes = R.string.m3u8FileCorrupted;
        switch (errorCode) {
            case FILE_NOT_FOUND:
                msgRes = R.string.m3u8FileNotFound;
                break;
            case CANT_CONNECT:
                msgRes = R.string.m3u8ConnectionLost;
                break;
        }
        Toast.makeText(context, msgRes, Toast.LENGTH_LONG).show();
    }

    public static int getErrorCode(M3u8Error playlistError) {
        // Uses the same two-case mapping as showError, so a kind that needs its own code must be
        // added to both switches. A null argument throws NullPointerException at the switch.
        int errorCode = 2007; //generic error
        switch (playlistError) {
            case FILE_NOT_FOUND: errorCode = 2002; break;
            case CANT_CONNECT: errorCode = 2004; break;
        }
        return errorCode;
    }

}
