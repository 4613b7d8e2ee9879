/*
 * Keeps the adapter's set of selected files in step with each checkbox, using the file name stored
 * as the checkbox tag.
 */
package valnonix.apps.vd.files;

import android.widget.CompoundButton;

final class CheckChangedListener implements CompoundButton.OnCheckedChangeListener {
	
	final FileListAdapter browser;
	
	CheckChangedListener(FileListAdapter browser) {
		this.browser = browser;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String fileName = (String) buttonView.getTag();
		
		// Checking adds the name and unchecking removes it.
		if (isChecked) {
			browser.selectedFiles.add(fileName);
		}
		else {
			browser.selectedFiles.remove(fileName);
		}
	}
	
}
