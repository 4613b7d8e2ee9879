/*
 * Maps a file extension to a FileCategory, ignoring case. It first looks the extension up in a
 * fixed, read-only table and, failing that, tests it against a list of regular expressions that
 * mark archive extensions. The audio and video checks consult only the table, so an extension
 * recognised solely by a pattern never counts as audio or video.
 */
package valnonix.apps.vd.util;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale") 
public final class FileTypes {
    
    /**
     * Wrapped unmodifiable so the lookup table cannot be changed after class loading; keys are
     * expected in lower case because every lookup lowercases first.
     */
    private static Map extensionTypes = Collections.unmodifiableMap(
            new ExtensionMap()
            );
    
    /**
     * Patterns are tried with matches(), which must cover the whole extension, so "r" followed by
     * digits, such as "r01", is an archive part, but "rar01" is not.
     */
    private static List archivePatterns = new ArrayList(
            Arrays.asList(
                    Pattern.compile("r\\d+")
                    )
            );
    
    /**
     * Table hits win over patterns; for example, "R05" is absent from the table, lowercases to
     * "r05", matches the pattern and yields ARCHIVE, while "xyz" yields OTHER. A null extension
     * throws on toLowerCase.
     */
    public static FileCategory getCategory(String extension) {
        FileCategory cat = (FileCategory) extensionTypes.get(extension.toLowerCase());
        if (cat == null) {
            String ext = extension.toLowerCase();
            boolean isArchive = false;
            for (Iterator it = archivePatterns.iterator(); it.hasNext();) {
                Pattern pattern = (Pattern) it.next();
                if (pattern.matcher(ext).matches()) {
                    isArchive = true;
                    break;
                }
            }
            if (isArchive) {
                return FileCategory.ARCHIVE;
            } else {
                return FileCategory.OTHER;
            }
        }
        return cat;
    }

    public static boolean isAudio(String extension) {
        return hasCategory(extension, FileCategory.AUDIO);
    }
    
    public static boolean isVideo(String extension) {
        return hasCategory(extension, FileCategory.VIDEO);
    }

    /**
     * Compares the lowercased extension directly, without consulting the table.
     */
    public static boolean isM3u8(String extension) {
        return extension.toLowerCase().equals("m3u8");
    }
    
    /**
     * True only for an exact table entry equal to the requested category; unknown extensions give
     * false.
     */
    private static boolean hasCategory(String extension, FileCategory cat) {
        FileCategory found = (FileCategory) extensionTypes.get(extension.toLowerCase());
        if (found != null && found == cat) {
            return true;
        }
        return false;
    }

}
