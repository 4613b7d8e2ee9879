/*
 * Shared RelativeLayout parameter objects that either fill the parent or wrap the content in both
 * width and height.
 */
package valnonix.apps.vd.common;

import android.widget.RelativeLayout;

public final class Layouts {
    /**
     * Each constant is one mutable instance, so changing its margins or rules affects every view
     * it is assigned to.
     */
    public static final RelativeLayout.LayoutParams MATCH_PARENT
            = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
    public static final RelativeLayout.LayoutParams WRAP_CONTENT
            = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
}
