/*
 * Closes the create-folder dialog when its negative button is pressed, using the dialog instance
 * the adapter passed in at construction.
 */
package valnonix.apps.vd.files;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

final class CreateFolderCancelListener implements DialogInterface.OnClickListener {

	final AlertDialog dialog;
	final FileListAdapter browser;
	
	CreateFolderCancelListener(FileListAdapter browser, AlertDialog dialog) {
		this.browser = browser;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
	
}
