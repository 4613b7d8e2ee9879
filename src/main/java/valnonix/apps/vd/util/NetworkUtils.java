/*
 * Answers whether the device has a connection and whether the download-interface setting lets
 * downloads run on it. Wi-Fi and mobile are checked separately through ConnectivityManager. Any
 * exception, including a null result for the asked network type, counts as not connected.
 */
package valnonix.apps.vd.util;

import android.content.Context;
import android.net.ConnectivityManager;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.common.DownloadInterface;
import valnonix.apps.vd.common.Settings;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        return isWifiConnected() || isMobileConnected();
    }

    private static boolean isWifiConnected() {
        boolean isConnected = false;

        try {
            ConnectivityManager connManager = (ConnectivityManager)
                    MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            isConnected = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnected();
        } catch (Exception e) {
        }

        return isConnected;
    }

    private static boolean isMobileConnected() {
        boolean isConnected = false;

        try {
            ConnectivityManager connManager = (ConnectivityManager)
                    MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            isConnected = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .isConnected();
        } catch (Exception e) {
        }

        return isConnected;
    }

    public static boolean isDownloadAllowed() {
        try {
            DownloadInterface downloadInterface = Settings.getDownloadInterface();

            // ONLY_WIFI requires Wi-Fi and ANY accepts Wi-Fi or mobile. Any other setting value,
            // or a failure while reading the setting, yields false.
            return (downloadInterface == DownloadInterface.ONLY_WIFI && isWifiConnected())
                    || (downloadInterface == DownloadInterface.ANY && isConnected());

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike isDownloadAllowed, this reads the setting outside a try block, so a failure there
     * reaches the caller.
     */
    public static boolean isMobileDataAllowed() {
        return Settings.getDownloadInterface() == DownloadInterface.ANY;
    }
}
