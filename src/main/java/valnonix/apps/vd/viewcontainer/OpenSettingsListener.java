/*
 * A click handler that opens the system Settings screen. It starts the activity through the
 * context held by the error message view that owns it.
 */
package valnonix.apps.vd.viewcontainer;

import android.content.Intent;
import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {

    final ErrorMessageView container;
    
    OpenSettingsListener(ErrorMessageView container) {
        this.container = container;
    }
    
    @Override
    public final void onClick(View view) {
        container.context.startActivity(
                new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
    
}
