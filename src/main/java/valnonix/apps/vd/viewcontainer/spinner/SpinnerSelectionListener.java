/*
 * Reports spinner picks to the owning dialog's SelectionCallback, passing the storage root at the
 * chosen position. Selections equal to the current index are skipped, such as the one the dialog
 * sets on creation or in onSourceChanged.
 */
package valnonix.apps.vd.viewcontainer.spinner;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import valnonix.apps.vd.util.Compat;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final SourceSpinnerDialog owner;

    SpinnerSelectionListener(SourceSpinnerDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (pos != owner.selectedIndex) {
            // The index is stored before the callback runs.
            owner.selectedIndex = pos;
            List<String> paths = Compat.getStorageRoots();
            // pos is a position in the label list, which was built from the same roots list
            // fetched here.
            String path = paths.get(pos);
            owner.listener.onSelected(path);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
