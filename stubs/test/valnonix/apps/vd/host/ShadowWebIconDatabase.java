// Host stand-in: under Robolectric WebIconDatabase.getInstance() throws; on a device it returns the WebView's icon
// database. This shadow, registered for every run in robolectric.properties, returns one that keeps no icons.
package valnonix.apps.vd.host;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {
    private static final WebIconDatabase instance = new NoIconDatabase();

    @Implementation
    protected static WebIconDatabase getInstance() {
        return instance;
    }

    private static final class NoIconDatabase extends WebIconDatabase {
        @Override
        public void open(String path) {
        }

        @Override
        public void close() {
        }

        @Override
        public void removeAllIcons() {
        }

        @Override
        public void requestIconForPageUrl(String url, IconListener listener) {
        }

        @Override
        public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {
        }

        @Override
        public void retainIconForPageUrl(String url) {
        }

        @Override
        public void releaseIconForPageUrl(String url) {
        }
    }
}
