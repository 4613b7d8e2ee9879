/*
 * Wraps a support Toolbar so callers can toggle its visibility and add or remove child views.
 * Every view added through the controller is also recorded. Because of that record, clear removes
 * only those views and leaves any children the toolbar got some other way.
 */
package valnonix.apps.vd.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarController {

    private Toolbar toolbar;
    /**
     * Views added through this controller, kept in insertion order; only these are touched by
     * clear.
     */
    private List<View> views = new ArrayList<>();

    public ToolbarController(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public final void show() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        toolbar.setVisibility(View.GONE);
    }

    public final void addView(View view, Toolbar.LayoutParams layoutParams) {
        toolbar.addView(view, layoutParams);
        views.add(view);
    }

    /**
     * The view is removed and then added again, so it ends up last in both the toolbar and the
     * list, with the new layout params.
     */
    public final void replaceView(View view, Toolbar.LayoutParams layoutParams) {
        removeView(view);
        addView(view, layoutParams);
    }

    public final void removeView(View view) {
        toolbar.removeView(view);
        views.remove(view);
    }

    public final void clear() {
        for (View view : views) {
            toolbar.removeView(view);
        }
        views.clear();
    }

    public final Context getContext() {
        return toolbar.getContext();
    }

}
