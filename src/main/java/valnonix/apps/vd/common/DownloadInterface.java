/*
 * Two choices for which network a download may use: Wi-Fi only or any.
 */
package valnonix.apps.vd.common;

public enum DownloadInterface {
    ONLY_WIFI,
    ANY
}
