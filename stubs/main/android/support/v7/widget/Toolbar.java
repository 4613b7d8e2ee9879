// Stand-in for the Android support library's Toolbar, on the framework Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends gt {
        public LayoutParams(int width) {
            super(width);
        }
    }
}
