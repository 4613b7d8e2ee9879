/*
 * Opens the app settings screen, using the context of the ErrorMessageView that owns this
 * listener, when its button is clicked.
 */
package valnonix.apps.vd.viewcontainer;

import android.view.View;

import valnonix.apps.vd.util.IntentUtils;

final class OpenAppSettingsListener implements View.OnClickListener {
    
    final ErrorMessageView container;
    
    OpenAppSettingsListener(ErrorMessageView container) {
        this.container = container;
    }
    
    @Override
    public final void onClick(View view) {
        IntentUtils.openSettings(container.context);
    }
    
}
