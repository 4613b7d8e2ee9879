/*
 * Pairs a content URI with a column and builds one-argument selections on it.
 */
package valnonix.apps.vd.util;

import android.net.Uri;

public final class PathQuery {
    private Uri uri;
    private String column;

    public PathQuery(Uri uri, String column) {
        this.uri = uri;
        this.column = column;
    }

    public final Uri getUri() {
        return uri;
    }

    public final String getEqualsSelection() {
        return column + "=?";
    }

    /**
     * LIKE matches a prefix only if the caller adds % to the bound argument.
     */
    public final String getPrefixSelection() {
        return column + " LIKE ?";
    }
}
