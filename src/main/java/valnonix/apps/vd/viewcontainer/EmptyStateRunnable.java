/*
 * Wraps the container's empty-state refresh as a Runnable, so it can be passed wherever a Runnable
 * is expected.
 */
package valnonix.apps.vd.viewcontainer;

final class EmptyStateRunnable implements Runnable {
	final FileBrowserContainer container;
	
	EmptyStateRunnable(final FileBrowserContainer container) {
		this.container = container;
	}
    @Override
    public final void run() {
        container.updateEmptyState();
    }
}
