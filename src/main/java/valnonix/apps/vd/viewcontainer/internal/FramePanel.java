/*
 * Base for panels that inflate a message layout into a shared FrameLayout and hide it again.
 * Subclasses supply update, which dismiss calls after clearing the frame.
 */
package valnonix.apps.vd.viewcontainer.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FramePanel {
    private FrameLayout frame;
    private LayoutInflater inflater;

    public FramePanel(LayoutInflater inflater, FrameLayout frame) {
        this.frame = frame;
        this.inflater = inflater;
    }

    /**
     * Passing View.NO_ID as the button id makes a click anywhere on the frame reach the listener.
     */
    protected final void showLayout(int layoutId, View.OnClickListener clickListener) {
        showLayoutWithButton(layoutId, View.NO_ID, clickListener);
    }

    protected final void showLayoutWithButton(int layoutId, int buttonId, View.OnClickListener clickListener) {
        // Old content is removed first, so only one message layout sits in the frame at a time.
        frame.removeAllViews();
        frame.setVisibility(View.VISIBLE);
        View layout = inflater.inflate(layoutId, frame);

        if (buttonId != View.NO_ID) {
            View button = layout.findViewById(buttonId);
            button.setOnClickListener(clickListener);
        } else {
            frame.setOnClickListener(clickListener);
        }
    }

    protected final void clearFrame() {
        frame.removeAllViews();
        frame.setVisibility(View.GONE);
    }

    /**
     * Clears the frame first, then calls update so the subclass can refresh its state once the
     * message is gone.
     */
    public final void dismiss() {
        clearFrame();
        update();
    }

    public abstract void update();
}
