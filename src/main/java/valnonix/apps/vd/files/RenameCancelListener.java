package valnonix.apps.vd.files;

import android.content.DialogInterface;
import android.support.v7.app.aa;

final class RenameCancelListener implements DialogInterface.OnClickListener {

	final aa dialog;
	final FileListAdapter browser;
	
	RenameCancelListener(FileListAdapter browser, aa dialog) {
		this.browser = browser;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
	
}
