/*
 * Exposes an EditText through a single getter so that callers can reach the URL input field.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.widget.EditText;

public interface UrlFieldProvider {
    EditText getUrlField();
}
