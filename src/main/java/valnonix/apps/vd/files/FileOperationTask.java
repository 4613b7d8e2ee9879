/*
 * Base AsyncTask for file list operations. It tells the adapter's callback when the task starts,
 * as each file is reported, and when it finishes, then refreshes the list.
 */
package valnonix.apps.vd.files;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

abstract class FileOperationTask extends AsyncTask {
	
	final FileListAdapter browser;
	
	FileOperationTask(FileListAdapter browser) {
		this.browser = browser;
	}

	@Override
	protected void onPreExecute() {
		browser.fileOperationCallback.onStart();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		File[] files = (File[]) values;
		browser.fileOperationCallback.onResult(files[0]);
	}

	@Override
	protected void onPostExecute(Object value) {
		// The background result is an Exception or null. A non-null one is shown as a toast after
		// the refresh.
		Exception result = (Exception) value;
		browser.refresh();
		browser.fileOperationCallback.onCancel();
		
		if (result != null) {
			Toast.makeText(browser.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
