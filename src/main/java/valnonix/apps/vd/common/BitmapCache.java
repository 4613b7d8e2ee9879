/*
 * Maps keys of any type to bitmaps in a HashMap that only grows, since nothing is ever removed.
 */
package valnonix.apps.vd.common;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class BitmapCache {

    private Map cache = new HashMap();

    public final void put(Object id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    public final Bitmap get(Object id) {
        // Returns null for an unknown key, and an equal key put again replaces the earlier bitmap.
        return (Bitmap) cache.get(id);
    }
}
