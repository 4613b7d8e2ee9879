/*
 * Mutable holder for a detected URL with an optional master playlist, used both per tab and in the
 * controller. setUrl clears both fields before storing, so it drops any earlier playlist, and
 * setUrlWithPlaylist replaces both fields.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import com.iheartradio.m3u8.data.MasterPlaylist;

public final class PendingNavigation {

    public String url = null;

    public MasterPlaylist playlist = null;

    public PendingNavigation() {
    }

    public void setUrl(String url) {
        clear();
        this.url = url;
    }

    public void setUrlWithPlaylist(String url, MasterPlaylist playlist) {
        setUrl(url);
        this.playlist = playlist;
    }

    public void clear() {
        url = null;
        playlist = null;
    }

    /**
     * hasUrlOnly and hasUrlAndPlaylist both require a URL; a playlist with a null URL satisfies
     * only hasPlaylist and hasState.
     */
    public boolean hasUrlOnly() {
        return (playlist == null) && (url != null);
    }

    public boolean hasUrlAndPlaylist() {
        return (playlist != null) && (url != null);
    }

    public boolean hasUrl() {
        return url != null;
    }

    public boolean hasPlaylist() {
        return playlist != null;
    }

    public boolean hasState() {
        return hasUrl() || hasPlaylist();
    }

}
