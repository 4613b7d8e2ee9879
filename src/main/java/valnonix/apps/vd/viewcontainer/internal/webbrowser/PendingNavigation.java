package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import com.iheartradio.m3u8.data.MasterPlaylist;

public final class PendingNavigation {

    public String url = null;

    public MasterPlaylist urlHandler = null;

    public PendingNavigation() {
    }

    public void setUrl(String url) {
        clear();
        this.url = url;
    }

    public void setUrlWithHandler(String url, MasterPlaylist urlHandler) {
        setUrl(url);
        this.urlHandler = urlHandler;
    }

    public void clear() {
        url = null;
        urlHandler = null;
    }

    public boolean hasUrlOnly() {
        return (urlHandler == null) && (url != null);
    }

    public boolean hasUrlAndHandler() {
        return (urlHandler != null) && (url != null);
    }

    public boolean hasUrl() {
        return url != null;
    }

    public boolean hasHandler() {
        return urlHandler != null;
    }

    public boolean hasState() {
        return hasUrl() || hasHandler();
    }

}
