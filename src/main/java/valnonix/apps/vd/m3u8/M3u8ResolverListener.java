/*
 * ResolveResult calls exactly one of these per run, checking error first, then master versus
 * media, and always passes null as param.
 */
package valnonix.apps.vd.m3u8;

import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;

public interface M3u8ResolverListener {
    void onMasterPlayListResolved(String url, MasterPlaylist masterPlaylist, Object param);

    void onMediaPlayListResolved(String url, MediaPlaylist mediaPlaylist, Object param);

    void onResolveError(String url, M3u8Error error, Object param);
}
