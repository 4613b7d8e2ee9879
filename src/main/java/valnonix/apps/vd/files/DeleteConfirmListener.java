/*
 * Handles the delete dialog's confirm button by telling the adapter to delete its current
 * selection, whichever button was pressed.
 */
package valnonix.apps.vd.files;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final FileListAdapter browser;
	
	DeleteConfirmListener(FileListAdapter browser) {
		this.browser = browser;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		browser.deleteSelected();
	}
	
}
