/*
 * Adapts the container's resumed flag to the events Condition interface, so the flag is read fresh
 * on every check rather than stored.
 */
package valnonix.apps.vd.viewcontainer;

import valnonix.apps.vd.viewcontainer.events.Condition;

final class ResumedStateChecker implements Condition {
	final FileBrowserContainer container;
	
	ResumedStateChecker(final FileBrowserContainer container) {
		this.container = container;
	}
    @Override
    public final boolean check() {
        return container.isResumed();
    }
}
