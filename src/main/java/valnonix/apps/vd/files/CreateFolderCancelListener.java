package valnonix.apps.vd.files;

import android.content.DialogInterface;
import android.support.v7.app.aa;

final class CreateFolderCancelListener implements DialogInterface.OnClickListener {

	final aa dialog;
	final FileListAdapter browser;
	
	CreateFolderCancelListener(FileListAdapter browser, aa dialog) {
		this.browser = browser;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
	
}
