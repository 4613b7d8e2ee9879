/*
 * Handles the rename dialog by reading the new name, resolving it through the adapter, and
 * checking it. It then renames the file and moves the media store entry to the new path. Last, it
 * clears the selection and refreshes the list. Check failures and IO errors each end in a short
 * toast and are not passed on.
 */
package valnonix.apps.vd.files;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import valnonix.apps.vd.R;
import valnonix.apps.vd.errors.FileException;
import valnonix.apps.vd.util.FileUtils;

final class RenameListener implements DialogInterface.OnClickListener {

	final EditText nameInput;
	final File sourceFile;
	
	final FileListAdapter browser;
	
	RenameListener(FileListAdapter browser, EditText nameInput, File sourceFile) {
		this.browser = browser;
		this.nameInput = nameInput;
		this.sourceFile = sourceFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String newName = nameInput.getText().toString();
			File destinationFile = browser.resolveFile(newName);
			String oldName = sourceFile.getName();
			
			// The checks run in this order: empty name, unchanged name, then existing target. Each
			// one throws a FileException, and its message becomes the toast.
			if (newName.length() == 0) {
				throw new FileException(browser.activity.getResources().getString(R.string.renameNoNameError));
			}
			
			if (newName.equals(oldName)) {
				throw new FileException(browser.activity.getResources().getString(R.string.renameSameNameError));
			}

			if (browser.resolveFile(newName).exists()) {
				throw new FileException(browser.activity.getResources().getString(R.string.renameAlreadyExistsError));
			}

			FileUtils.rename(sourceFile, destinationFile);
			// This runs only after a successful rename, because an IOException from the rename
			// skips it.
			browser.mediaStore.replacePath(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath());
			
			browser.selectedFiles.clear();
			browser.refresh();
		}
		catch (FileException e) {
			Toast.makeText(browser.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		catch (IOException e) {
			Toast.makeText(browser.activity, R.string.renameUnknownError, Toast.LENGTH_SHORT).show();
		}
	}
	
}
