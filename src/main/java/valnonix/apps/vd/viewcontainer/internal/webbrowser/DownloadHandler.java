/*
 * Receives WebView download requests and starts them through DownloadRequester. It passes a file
 * name when the Content-Disposition header yields a usable one, and only the URL otherwise.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.webkit.DownloadListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.viewcontainer.BrowserViewContainer;

public final class DownloadHandler implements DownloadListener {
    private static final String TAG = BrowserViewContainer.class.getSimpleName();
    /**
     * Group 1 captures an optional opening quote, and backreference \1 requires the same quote at
     * the end, so group 2 is the bare name. For attachment; filename="clip.mp4" group 2 is
     * clip.mp4. inline; filename=a.mp4 does not match at all.
     */
    private static final Pattern contentDispositionPattern = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength) {
        String fileName = parseFileName(contentDisposition);

        // An empty or rejected name falls back to the single-argument startDownload with the URL
        // alone.
        if ((fileName != null) && (fileName.length() > 0)) {
            new DownloadRequester().startDownload(fileName, url);
        } else {
            new DownloadRequester().startDownload(url);
        }
    }

    private static String parseFileName(String contentDisposition) {
        try {
            // A null or empty header yields no name.
            if ((contentDisposition == null) || (contentDisposition.length() == 0)) {
                return null;
            }

            String fileName = null;
            Matcher matcher = contentDispositionPattern.matcher(contentDisposition);

            // find rather than matches, so text before "attachment;" is allowed; the pattern's $
            // still ties the name to the end of the header.
            if (matcher.find()) {
                fileName = matcher.group(2);
            }

            // Names with path separators are rejected.
            if ((fileName == null) || (fileName.contains("/")) || (fileName.contains("\\"))) {
                fileName = null;
            }

            return fileName;
        } catch (Exception e) {
            new StringBuilder("Can't parse contentDisposition: ").append(contentDisposition).append(", because of excpetion: ")
                    .append(e.getMessage());
        }
        return null;
    }
}
