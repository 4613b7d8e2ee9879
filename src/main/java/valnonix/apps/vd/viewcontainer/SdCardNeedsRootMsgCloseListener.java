/*
 * Closing the SD-card-needs-root message sets the Settings flag that MessageController.update
 * checks, then dismisses the panel.
 */
package valnonix.apps.vd.viewcontainer;

import android.view.View;

import valnonix.apps.vd.common.Settings;

final class SdCardNeedsRootMsgCloseListener implements View.OnClickListener {
	final MessageController controller;
	
	SdCardNeedsRootMsgCloseListener(final MessageController controller) {
    	this.controller = controller;
    }

    @Override
    public final void onClick(final View v) {
        Settings.setCancelledSdCardNeedsRootMsg();
        controller.dismiss();
    }
}
