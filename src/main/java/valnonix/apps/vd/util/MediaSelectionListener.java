/*
 * Callback receiving a chosen M3u8Media entry; MediaDownloadListener implements it.
 */
package valnonix.apps.vd.util;

import valnonix.apps.vd.m3u8.M3u8Media;

public interface MediaSelectionListener {
    void onMediaSelected(M3u8Media m3u8Media);
}
