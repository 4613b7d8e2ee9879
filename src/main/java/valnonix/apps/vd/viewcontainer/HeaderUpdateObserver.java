/*
 * Whenever the adapter reports a data change, both the list header and the empty-message header
 * are set to the adapter's current path.
 */
package valnonix.apps.vd.viewcontainer;

import android.database.DataSetObserver;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import valnonix.apps.vd.files.FileListAdapter;

final class HeaderUpdateObserver extends DataSetObserver {
	final FileBrowserContainer container;
	
    /**
     * Held weakly so this observer alone does not keep the adapter reachable. onChanged does
     * nothing once the reference is cleared.
     */
    private WeakReference adapterRef;
    private TextView headerView;

    public HeaderUpdateObserver(final FileBrowserContainer container, final FileListAdapter adapter, final TextView header) {
        super();
        this.container = container;
        this.headerView = header;
        adapterRef = new WeakReference(adapter);
    }

    @Override
    public final void onChanged() {
        if (adapterRef.get() != null) {
            headerView.setText(((FileListAdapter) adapterRef.get()).getCurrentPath());
            container.emptyMessageHeader.setText(((FileListAdapter) adapterRef.get()).getCurrentPath());
        }
    }
}
