/*
 * Static accessors over the app's SharedPreferences. Each getter reads one key with a fixed
 * default through getStringSetting, getBooleanSetting or getIntSetting, and each of these falls
 * back to that default when the read throws. Setters write one key and commit synchronously.
 * Numeric settings are stored as strings and parsed on every read. The static initializer computes
 * the default download root and writes the effective root back, and cancelled delete locations are
 * kept as a string set matched by path containment.
 */
package valnonix.apps.vd.common;

import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;
import valnonix.apps.vd.util.Compat;
import valnonix.apps.vd.util.FileUtils;
import valnonix.apps.vd.util.UrlUtils;

public class Settings {

    private static final String TAG = Settings.class.getSimpleName();

    /**
     * Absolute path of the app's album folder under Compat.getPrimaryPath(), used as the fallback
     * for downloadDirectoryRoot.
     */
    private static final String DEFAULT_DOWNLOAD_ROOT;

    static {
        String downloadDirRoot = Compat.getPrimaryPath();
        DEFAULT_DOWNLOAD_ROOT
                = new File(downloadDirRoot, MyApplication.getInstance().getString(R.string.applicationDefaultAlbumName))
                .getAbsolutePath();

        // Writes back the stored root, or the default when none is stored, so the key normally
        // holds a value once the class is loaded; a failed write is swallowed by the setter.
        setDownloadDirectoryRoot(getDownloadDirectoryRoot());
    }

    public static String getBrowserStartPage() {
        // The whole value is lowercased, path and query included, before the scheme check. The
        // default passes through unchanged, while a stored Example.com/Page becomes
        // example.com/page and is then handed to addHttpScheme.
        String pageUrl = getStringSetting("browserStartPage", "http://www.google.com/").toLowerCase();
        if (!UrlUtils.hasProtocol(pageUrl)) {
            pageUrl = UrlUtils.addHttpScheme(pageUrl);
        }
        return pageUrl;
    }

    public static boolean isBrowserHistoryEnabled() {
        // Reads the same key as getBrowserHistorySize, so a size of 0 or below is what turns
        // history off.
        return getIntSetting("browserHistorySize", "250") > 0;
    }

    public static int getBrowserHistorySize() {
        return getIntSetting("browserHistorySize", "250");
    }

    public static String getBrowserUserAgent() {
        return getStringSetting("browserUserAgent", "DEFAULT");
    }

    public static boolean isDefaultUserAgent() {
        // DEFAULT is a marker value rather than an agent string, and an unset key also counts as
        // default.
        return getStringSetting("browserUserAgent", "DEFAULT").equals("DEFAULT");
    }


    public static boolean isConfirmDelete() {
        return getBooleanSetting("fileConfirmDelete", true);
    }

    public static boolean isShowCurrentFilePath() {
        return getBooleanSetting("fileShowCurrentFilePath", true);
    }

    public static boolean isShowHiddenFiles() {
        return getBooleanSetting("fileShowHiddenFiles", false);
    }

    public static boolean isUpdateGallery() {
        return getBooleanSetting("fileUpdateGallery", true);
    }

    public static int getMaxActiveDownloads() {
        return getIntSetting("downloadMaxActiveDownloads", "2");
    }

    public static int getMaxConnections() {
        return getIntSetting("downloadMaxConnections", "12");
    }

    public static int getBatteryThreshold() {
        return getIntSetting("downloadBatteryThreshold", "30");
    }

    public static void setDownloadDirectoryRoot(String downloadRoot) {
        try {
            SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
            editor.putString("downloadDirectoryRoot", downloadRoot);
            // commit writes synchronously; any exception here, including during the static
            // initializer's call, is ignored.
            editor.commit();
        } catch (Exception e) {
            //could not be set
        }
    }

    public static boolean isShowDownloadDialog() {
        return getBooleanSetting("downloadShowDialog", false);
    }

    public static boolean isShowProgressNotification() {
        return getBooleanSetting("downloadShowProgressNotification", true);
    }

    public static boolean isShowFinishNotification() {
        return getBooleanSetting("downloadShowFinishNotification", true);
    }

    public static boolean isVibrateOnFinish() {
        return getBooleanSetting("downloadVibrateOnFinish", true);
    }


    public static String getDownloadDirectoryRoot() {
        return getStringSetting("downloadDirectoryRoot", DEFAULT_DOWNLOAD_ROOT);
    }

    public static DownloadInterface getDownloadInterface() {
        try {
            // An unset key yields an empty name, which Enum.valueOf rejects, so a missing name and
            // an unknown name both end up as ONLY_WIFI.
            return DownloadInterface.valueOf(MyApplication.getInstance().getPreferences().getString("downloadInterface", ""));
        } catch (Exception e) {
            return DownloadInterface.ONLY_WIFI;
        }
    }

    public static boolean isFirstLaunch() {
        // The stored flag is inverted: it reads false until markApplicationLaunched stores true.
        return !getBooleanSetting("wasApplicationLaunched", false);
    }

    public static void markApplicationLaunched() {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putBoolean("wasApplicationLaunched", true);
        editor.commit();
    }

    public static boolean isShowPowerSavingOnMsg() {
        return getBooleanSetting("showPowerSavingOnMsg", true);
    }

    public static void disablePowerSavingOnMsg() {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putBoolean("showPowerSavingOnMsg", false);
        editor.commit();
    }

    public static boolean isCancelledStorageNotMountedMsg() {
        return getBooleanSetting("cancelledStorageNotMountedMsg", false);
    }

    /**
     * These cancelled-message setters only ever store true, and no method here clears the flags
     * again.
     */
    public static void setCancelledStorageNotMountedMsg() {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putBoolean("cancelledStorageNotMountedMsg", true);
        editor.commit();
    }

    public static boolean isCancelledSdCardNeedsRootMsg() {
        return getBooleanSetting("cancelledSdCardNeedsRootMsg", false);
    }

    public static void setCancelledSdCardNeedsRootMsg() {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putBoolean("cancelledSdCardNeedsRootMsg", true);
        editor.commit();
    }

    public static boolean isCancelledStoragePermissionMsg() {
        return getBooleanSetting("cancelledStoragePermissionMsg", false);
    }

    public static void setCancelledStoragePermissionMsg() {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putBoolean("cancelledStoragePermissionMsg", true);
        editor.commit();
    }

    public static boolean isInCancelledDeleteLocations(String path) {
        // Returns true when the path is the same as, or lies under, any stored location as
        // FileUtils.isSameOrChild decides; an empty set gives false.
        File file = new File(path);
        Set cancelledLocations = getCancelledDeleteLocations();
        Iterator it = cancelledLocations.iterator();
        while (it.hasNext()) {
            File location = new File((String) it.next());
            if (FileUtils.isSameOrChild(file, location)) {
                return true;
            }
        }
        return false;
    }

    public static void addCancelledDeleteLocation(String location) {
        // copy, as the set returned by the preferences must not be modified
        Set locations = new HashSet(getCancelledDeleteLocations());
        // Adding a location that is already stored changes nothing, since the set keeps one copy.
        locations.add(location);
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreferences().edit();
        editor.putStringSet("cancelledDeleteFilesMsgLocations", locations);
        editor.commit();
    }


    private static String getStringSetting(String key, String defaultValue) {
        String value;
        try {
            // Any exception from the read, such as a value of another type stored under the key,
            // falls back to the default.
            value = MyApplication.getInstance().getPreferences().getString(key, defaultValue);
        } catch (Exception e) {
            value = defaultValue;
            new StringBuilder("Setting: ").append(key)
                    .append(" not set - using default value: ").append(defaultValue);
        }
        return value;
    }

    private static boolean getBooleanSetting(String key, boolean defaultValue) {
        boolean value;
        try {
            value = MyApplication.getInstance().getPreferences().getBoolean(key, defaultValue);
        } catch (Exception e) {
            value = defaultValue;
            new StringBuilder("Setting: ").append(key)
                    .append(" not set - using default value: ").append(defaultValue);
        }
        return value;
    }

    private static int getIntSetting(String key, String defaultValue) {
        int value;
        try {
            String strValue = MyApplication.getInstance().getPreferences().getString(key, defaultValue);
            // Both a missing key and unparsable text are handled here or in the catch. For
            // example, a stored history size of abc throws NumberFormatException, and the catch
            // returns Integer.valueOf of 250.
            value = Integer.valueOf(strValue);
        } catch (Exception e) {
            new StringBuilder("Setting: ").append(key)
                    .append(" not set - using default value: ").append(defaultValue);
            value = Integer.valueOf(defaultValue);
        }
        return value;
    }

    private static Set getCancelledDeleteLocations() {
        Set<String> defaultSet = new HashSet<String>();
        // The empty default is returned when the key is absent; the result is a raw Set holding
        // strings.
        return MyApplication.getInstance().getPreferences().getStringSet("cancelledDeleteFilesMsgLocations", defaultSet);
    }
}
