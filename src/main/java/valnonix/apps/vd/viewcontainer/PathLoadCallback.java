/*
 * Captures a path when built; later, when run as an events Task, it tells the container's list
 * controller that the source changed to that path.
 */
package valnonix.apps.vd.viewcontainer;

import valnonix.apps.vd.viewcontainer.events.Task;

final class PathLoadCallback implements Task {
	final FileBrowserContainer container;
    private String path;

    public PathLoadCallback(final FileBrowserContainer container, final String path) {
    	this.container = container;
        this.path = path;
    }

    @Override
    public final void run() {
        container.listController.onSourceChanged(path);
    }
}
