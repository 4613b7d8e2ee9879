/*
 * Callbacks for a dialog being shown and hidden, and for a newly chosen source directory path.
 */
package valnonix.apps.vd.viewcontainer.spinner;

public interface SourceSelectionListener {
    void onDialogShown();

    void onSourceChanged(String sourceDirectory);

    void onDialogHidden();
}
