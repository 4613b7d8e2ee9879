/*
 * A click handler for the power-saving message. It calls Settings.disablePowerSavingOnMsg first
 * and then dismisses the message view that owns this listener.
 */
package valnonix.apps.vd.viewcontainer;

import android.view.View;

import valnonix.apps.vd.common.Settings;

final class PowerSavingClickListener implements View.OnClickListener {
    
    final PowerSavingMessageView container;
    
    PowerSavingClickListener(PowerSavingMessageView container) {
        this.container = container;
    }
    
    @Override
    public final void onClick(View view) {
        Settings.disablePowerSavingOnMsg();
        container.dismiss();
    }
    
}
