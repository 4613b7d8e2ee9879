// Stand-in for the Android support library's Toolbar.LayoutParams (flattened and obfuscated as `gt`):
// the one int is the width; the view is as high as its content.
package android.support.v7.widget;

import android.view.ViewGroup;

public class gt extends android.widget.Toolbar.LayoutParams {

    public gt(int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
