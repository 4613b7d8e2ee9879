// Stand-in for the Android support library's Toolbar and its LayoutParams, on the framework Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the one int is the width; the view is as high as its content
    public static class LayoutParams extends android.widget.Toolbar.LayoutParams {
        public LayoutParams(int width) {
            super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
