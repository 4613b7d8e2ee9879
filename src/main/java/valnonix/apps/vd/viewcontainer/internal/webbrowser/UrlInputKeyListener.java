package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.util.KeyboardUtils;

/**
 * This class represents a listener class for the url field.
 * It basically listens for the "Return" key and fires the event
 * to its listeners.
 *
 */
public final class UrlInputKeyListener implements View.OnKeyListener {

	private List listeners = new ArrayList();//UrlSubmitListener

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			String url = ((EditText) v).getText().toString();

			from:{
				final int length = listeners.size();
				int i = 0;

				while (true) {
					if (i >= length) {
						break from;
					}

					((UrlSubmitListener) listeners.get(i)).onUrlSubmit(url);
					i = i + 1;
				}
			}

			KeyboardUtils.hide(v);
			handled = true;
		}

		return handled;
	}

	/**
	 * Adds the specified listener.
	 *
	 */
	public final void addListener(UrlSubmitListener listener) {
		listeners.add(listener);
	}

}
