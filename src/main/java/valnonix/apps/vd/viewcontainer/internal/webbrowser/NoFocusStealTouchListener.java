package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.MotionEvent;
import android.view.View;

/**
 * This is a helper touch listener class that gives the touched view the focus
 * when it is pressed or released.
 *
 */
final class NoFocusStealTouchListener implements View.OnTouchListener {

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP)) {
			if (!v.hasFocus()) {
				v.requestFocus();
			}
		}
		return false;
	}

}
