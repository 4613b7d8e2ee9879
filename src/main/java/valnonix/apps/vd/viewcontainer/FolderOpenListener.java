/*
 * Forwards each folder path reported through the files package's path callback to the container,
 * which pushes a new list view for that path.
 */
package valnonix.apps.vd.viewcontainer;

import valnonix.apps.vd.files.PathCallback;

final class FolderOpenListener implements PathCallback {
	final FileBrowserContainer container;
	
	FolderOpenListener(final FileBrowserContainer container) {
		this.container = container;
	}
	@Override
    public final void onPathSelected(final String path) {
        container.pushListView(path);
    }
}
