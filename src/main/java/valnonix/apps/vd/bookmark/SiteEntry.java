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
    private String title;
    private String pageUrl;
    private String domain;

    public SiteEntry(String pageUrl) {
        this("", pageUrl);
    }

    public SiteEntry(String title, String pageUrl) {
        // An index of -1 means the entry has no list position yet.
        this(title, pageUrl, stripWwwPrefixes(pageUrl), -1);
    }

    public SiteEntry(String title, String pageUrl, int index) {
        this(title, pageUrl, stripWwwPrefixes(pageUrl), index);
    }

    private SiteEntry(String title, String pageUrl, String domain, int index) {
        this.title = title;
        this.pageUrl = pageUrl;
        this.domain = domain;
        this.index = index;
    }




    public final SiteEntry copy() {
        // Reuses the stored domain rather than deriving it again from the URL.
        return new SiteEntry(title, pageUrl, domain, index);
    }



    public final String getTitle() {
        return title;
    }


    public final void setTitle(String title) {
        this.title = title;
    }


    public final String getPageUrl() {
        return pageUrl;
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

            result = pageUrl.equals(that.pageUrl);
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return pageUrl.hashCode();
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
