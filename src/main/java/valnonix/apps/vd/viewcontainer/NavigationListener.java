/*
 * Routes each path chosen through the spinner package's selection callback to the container's
 * folder loading, keeping the spinner code free of container details.
 */
package valnonix.apps.vd.viewcontainer;

import valnonix.apps.vd.viewcontainer.spinner.SelectionCallback;

final class NavigationListener implements SelectionCallback {
	final FileBrowserContainer container;

	NavigationListener(final FileBrowserContainer container) {
		this.container = container;
	}
	@Override
    public final void onSelected(final String path) {
        container.loadFolder(path);
    }
}
