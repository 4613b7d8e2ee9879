// Stand-in for the Android support library's DrawerLayout: a FrameLayout whose drawer children (layout_gravity
// start) are shown over the content when opened and hidden when closed.
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (gravity & Gravity.START) == Gravity.START) {
                child.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the drawer at once, without the library's slide animation.
     */
    public void openDrawer(View drawer) {
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
    }

    public void closeDrawer(View drawer) {
        drawer.setVisibility(GONE);
    }

    public static boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    public void setDrawerLockMode(int lockMode) {
        // Only stored and reported back; unlike the library, there are no swipe gestures here for
        // it to lock.
        this.lockMode = lockMode;
    }

    public int getDrawerLockMode(View drawer) {
        return lockMode;
    }

    // the toggle needs no drawer events here
    public void addDrawerListener(ActionBarDrawerToggle toggle) {
    }
}
