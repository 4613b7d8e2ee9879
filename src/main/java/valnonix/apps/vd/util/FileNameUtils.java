/*
 * Derives file names from URL-like strings and classifies them by extension. sanitizeFileName
 * decodes the input, keeps the path's file name and strips leading characters that are not letters
 * or digits. If nothing is left, it falls back to an encoded copy of the whole input. The
 * is-checks return false instead of throwing on any failure.
 */
package valnonix.apps.vd.util;

public class FileNameUtils {
    private static final String TAG = FileNameUtils.class.getSimpleName();

    private FileNameUtils() {
    }

    public static String sanitizeFileName(String fileName) {
        try {
            // get file name decoded
            String file = UrlCodec.decodeQuietly(fileName);
            String path = UrlUtils.getPath(file);

            file = FileUtils.getFileName(path).trim();

            int firstNotPunctuation = 0;
            String trimmed = file.trim();

            // Advances past every leading character that is not a letter or digit. A name such as
            // "__clip.mp4" becomes "clip.mp4", and a name made only of such characters becomes
            // empty.
            while (firstNotPunctuation < trimmed.length()) {
                if (Character.isLetterOrDigit(trimmed.charAt(firstNotPunctuation))) {
                    break;
                }
                firstNotPunctuation++;
            }

            if (firstNotPunctuation >= trimmed.length()) {
                firstNotPunctuation = trimmed.length();
            }

            // remove prefix punctuation
            file = file.substring(firstNotPunctuation);

            if (file.length() > 0) {
                return file;
            }

            // if empty after trim return encoded URL
            file = UrlCodec.encode(fileName);

            // Dots are escaped by hand so the fallback name contains none, which rules out "." and
            // ".." and any extension.
            file = file.replace(".", "%2E");

            file = file.substring(0, Math.min(250, file.length()));

            return file;
        } catch (Exception e) {
            // Any failure while decoding or splitting returns the input unchanged.
            return fileName;
        }
    }

    private static String getExtension(String fileName) {
        String extension = "";
        try {
            extension = FileUtils.getExtension(UrlUtils.getPath(UrlCodec.decodeQuietly(fileName)));
        } catch (Exception e) {
        }

        return extension;
    }

    public static boolean isVideo(String filename) {
        boolean isVideo = false;
        try {
            isVideo = FileTypes.isVideo(getExtension(filename));
        } catch (Exception e) {
        }

        return isVideo;
    }

    public static boolean isAudio(String filename) {
        boolean isAudio = false;
        try {
            isAudio = FileTypes.isAudio(getExtension(filename));
        } catch (Exception e) {
        }

        return isAudio;
    }

    public static boolean isM3u8(String filename) {
        boolean isM3u8 = false;
        try {
            isM3u8 = FileTypes.isM3u8(getExtension(filename));
        } catch (Exception e) {
        }

        return isM3u8;
    }
}
