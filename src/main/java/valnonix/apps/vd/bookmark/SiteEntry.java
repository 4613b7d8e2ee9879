package valnonix.apps.vd.bookmark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import valnonix.apps.vd.util.UrlUtils;

public final class SiteEntry {
    // Constants:
    private static final List WWW_PREFIXES = new ArrayList(Arrays.asList(
            "www.", "w3.", "m."));
    // Variables:
    private int index;
    private String url;
    private String host;
    private String domain;

    public SiteEntry(String host) {
        this("", host);
    }

    public SiteEntry(String url, String host) {
        this(url, host, stripWwwPrefixes(host), -1);
    }

    public SiteEntry(String url, String host, int index) {
        this(url, host, stripWwwPrefixes(host), index);
    }

    private SiteEntry(String url, String host, String domain, int index) {
        this.url = url;
        this.host = host;
        this.domain = domain;
        this.index = index;
    }




    public final SiteEntry copy() {
        return new SiteEntry(url, host, domain, index);
    }



    public final String getUrl() {
        return url;
    }


    public final void setUrl(String url) {
        this.url = url;
    }


    public final String getHost() {
        return host;
    }


    public final int getIndex() {
        return index;
    }


    public final void setIndex(int index) {
        this.index = index;
    }


    public final String getDomain() {
        return domain;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;

        if (this == o) {
            result = true;
        }
        else if (o == null || getClass() != o.getClass()) {
            result = false;
        }
        else {
            SiteEntry that = (SiteEntry) o;

            result = host.equals(that.host);
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return host.hashCode();
    }

    // Get domain name without leading prefixes "www.", "w3." & "m."
    private static String stripWwwPrefixes(String str) {
        str = UrlUtils.getHost(str);
        int from = 0;

        while (true) {
            boolean stripped = false;

            for (Iterator iterator = WWW_PREFIXES.iterator(); iterator.hasNext();) {
                if (str.startsWith((String) iterator.next(), from)) {
                    stripped = true;
                    break;
                }
            }

            if (stripped) {
                from = str.indexOf('.', from) + 1;
            }
            else {
                break;
            }
        }

        return str.substring(from);
    }
}
