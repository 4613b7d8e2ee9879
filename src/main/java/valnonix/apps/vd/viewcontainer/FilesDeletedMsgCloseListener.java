/*
 * Closing the files-deleted message records the storage root of the current path as a cancelled
 * delete location, then dismisses the panel.
 */
package valnonix.apps.vd.viewcontainer;

import android.view.View;

import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.util.Compat;

final class FilesDeletedMsgCloseListener implements View.OnClickListener {
	final MessageController controller;
	
	FilesDeletedMsgCloseListener(final MessageController controller) {
    	this.controller = controller;
    }

    @Override
    public final void onClick(final View v) {
        Settings.addCancelledDeleteLocation(Compat.findRootOf(controller.pathProvider.getCurrentPath()));
        controller.dismiss();
    }
}
