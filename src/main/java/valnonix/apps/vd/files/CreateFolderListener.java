/*
 * Handles the confirm button of the create-folder dialog by making a folder from the typed name
 * inside the adapter's current path, then refreshing the list.
 */
package valnonix.apps.vd.files;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import valnonix.apps.vd.R;

final class CreateFolderListener implements DialogInterface.OnClickListener {

	final EditText nameInput;
	final FileListAdapter browser;
	
	CreateFolderListener(FileListAdapter browser, EditText nameInput) {
		this.browser = browser;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = nameInput.getText().toString();
		
		// Rejects an empty name before any file system call.
		if (name.length() == 0) {
			Toast.makeText(browser.activity, R.string.createFolderNoNameError, Toast.LENGTH_SHORT).show();
			return;
		}
		
		File folder = new File(browser.currentPath, name);
		
		// mkdir fails if the folder already exists or its parent is missing, and it creates no
		// parent folders.
		if (!folder.mkdir()) {
			Toast.makeText(browser.activity, R.string.createFolderUnknownError, Toast.LENGTH_SHORT).show();
			return;
		}

		browser.refresh();
	}
	
}
