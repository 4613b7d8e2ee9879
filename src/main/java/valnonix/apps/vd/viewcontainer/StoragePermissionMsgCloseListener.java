/*
 * Closing the storage-permission message sets the Settings flag that MessageController.update
 * checks, then dismisses the panel.
 */
package valnonix.apps.vd.viewcontainer;

import android.view.View;

import valnonix.apps.vd.common.Settings;

final class StoragePermissionMsgCloseListener implements View.OnClickListener {
    final MessageController controller;
	
	StoragePermissionMsgCloseListener(final MessageController controller) {
    	this.controller = controller;
    }
    
	@Override
    public final void onClick(View v) {
        Settings.setCancelledStoragePermissionMsg();
        controller.dismiss();
    }
}
