/*
 * Exposes the current path by asking the container for its current adapter on every call, so
 * nothing is cached here.
 */
package valnonix.apps.vd.viewcontainer;

final class CurrentPathProvider {
	final FileBrowserContainer container;
	
	CurrentPathProvider(final FileBrowserContainer container) {
		this.container = container;
	}
    public final String getCurrentPath() {
        return container.getCurrentAdapter().getCurrentPath();
    }
}
