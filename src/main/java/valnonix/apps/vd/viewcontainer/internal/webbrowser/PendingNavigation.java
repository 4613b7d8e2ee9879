package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import valnonix.apps.vd.media.stream.StreamInfo;

public final class PendingNavigation {

    public String url = null;

    public StreamInfo urlHandler = null;

    public PendingNavigation() {
    }

    public void setUrl(String url) {
        clear();
        this.url = url;
    }

    public void setUrlWithHandler(String url, StreamInfo urlHandler) {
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
