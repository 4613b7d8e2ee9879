/*
 * Implements SourceSelectionListener with empty bodies, for use where a listener is required but
 * every event should be ignored.
 */
package valnonix.apps.vd.viewcontainer.spinner;

public final class NoOpSourceListener implements SourceSelectionListener {
    @Override
    public final void onDialogShown() {
    }

    @Override
    public final void onDialogHidden() {
    }

    @Override
    public final void onSourceChanged(String path) {
    }
}
