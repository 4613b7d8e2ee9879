/*
 * Puts a spinner of storage roots into the toolbar so the user can pick which root to browse.
 * Labels come from the roots' directory names. The selected index comes from matching the current
 * directory against the roots. onSourceChanged keeps it in step with outside changes;
 * SpinnerSelectionListener keeps it in step with user picks and reports them to the
 * SelectionCallback. Both classes call Compat.getStorageRoots and work with list positions, so
 * they depend on it returning the same roots in the same order.
 */
package valnonix.apps.vd.viewcontainer.spinner;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.toolbar.ToolbarController;
import valnonix.apps.vd.util.ActionBarHelper;
import valnonix.apps.vd.util.Compat;
import valnonix.apps.vd.util.FileUtils;

public final class SourceSpinnerDialog implements SourceSelectionListener {
    private ToolbarController host;
    /**
     * Package-visible, as is selectedIndex, so SpinnerSelectionListener can read and update them.
     */
    SelectionCallback listener;
    private android.support.v7.app.ActionBar actionBar;
    private Spinner spinner;
    int selectedIndex;

    public SourceSpinnerDialog(android.support.v7.app.ActionBar actionBar, ToolbarController host, String selectedDir,
            SelectionCallback callback) {
        super();
        this.actionBar = actionBar;
        this.host = host;
        this.listener = callback;
        // A directory outside every root gives -1, which is clamped to the first root.
        this.selectedIndex = Math.max(findIndex(selectedDir), 0);

        Context context = host.getContext();
        spinner = (Spinner) LayoutInflater.from(context).inflate(R.layout.sdcard_list, null);
        spinner.setAdapter(new SourceAdapter(context, buildLabels()));
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        // Because the selection equals selectedIndex, the listener's first onItemSelected call
        // sees no change and reports nothing.
        spinner.setSelection(selectedIndex);
    }

    @Override
    public final void onDialogShown() {
        ActionBarHelper.disableHomeUp(actionBar);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the spinner takes its natural width.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(-2);
        host.addView(spinner, layoutParams);
    }

    @Override
    public final void onDialogHidden() {
        host.clear();
    }

    @Override
    public final void onSourceChanged(String dir) {
        int index = findIndex(dir);
        // An unknown directory leaves the spinner as it is.
        if (index == -1) {
            return;
        }
        selectedIndex = index;
        spinner.setSelection(selectedIndex);
    }

    // Picks the download root with the longest prefix match for the given directory.
    private static int findIndex(String dir) {
        String best = "";
        List downloads = Compat.getStorageRoots();
        String prefixedDir = FileUtils.withSeparator(dir);
        for (String path : (List<String>) downloads) {
            // With roots /storage/emulated/0 and /storage/emulated/0/Android, the directory
            // /storage/emulated/0/Android/data matches both and the longer root wins. The added
            // separator stops a root /storage/emu from matching /storage/emulated.
            String withTrailing = FileUtils.withSeparator(path);

            if (prefixedDir.startsWith(withTrailing)) {
                if (withTrailing.length() > best.length()) {
                    best = path;
                }
            }

        }

        return downloads.indexOf(best);
    }

    private static List<String> buildLabels() {
        List<String> paths = Compat.getStorageRoots();
        List<String> labels = new ArrayList(paths.size());

        for (String path : paths) {
            String label = FileUtils.getDirName(path);
            // An empty directory name is shown as the separator, so no row is blank.
            if (label.length() == 0) {
                label = FileUtils.SEPARATOR;
            }
            labels.add(label);
        }

        return labels;
    }

}
