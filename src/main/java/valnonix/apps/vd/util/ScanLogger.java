/*
 * Scan-completion listener shared by MediaScanner's scans; its callback ignores the path and the
 * URI.
 */
package valnonix.apps.vd.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
