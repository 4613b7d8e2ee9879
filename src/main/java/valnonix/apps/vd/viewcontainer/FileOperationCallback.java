/*
 * Switches the file browser between its list and progress views during a file operation. onStart
 * hides the list, onResult shows each processed file's name, and onCancel restores the list.
 */
package valnonix.apps.vd.viewcontainer;

import android.view.View;

import java.io.File;

import valnonix.apps.vd.common.Callback;

final class FileOperationCallback implements Callback {
	final FileBrowserContainer container;
	
	FileOperationCallback(final FileBrowserContainer container) {
		this.container = container;
	}
    @Override
    public final void onStart() {
        container.progressMessage.setText("");
        container.listContainer.setVisibility(View.GONE);
        container.progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResult(final Object result) {
        // The result is cast to File, so any other type throws ClassCastException.
        container.progressMessage.setText(((File) result).getName());
    }

    @Override
    public final void onCancel() {
        container.progressMessage.setText("");
        container.progressContainer.setVisibility(View.GONE);
        container.listContainer.setVisibility(View.VISIBLE);
    }
}
