/*
 * Opens what a file-list row names when it is tapped, using the FileViewHolder in the view tag for
 * the displayed name and the adapter to resolve it. Playlist directories open their playlist file,
 * other directories are navigated into after the selection is cleared, and anything else is opened
 * directly.
 */
package valnonix.apps.vd.files;

import android.view.View;

import java.io.File;

import valnonix.apps.vd.util.IntentUtils;
import valnonix.apps.vd.util.M3u8Utils;

final class FileClickListener implements View.OnClickListener {
    final FileListAdapter owner;

    FileClickListener(FileListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String fileName = ((FileViewHolder) view.getTag()).nameView.getText().toString();
        File file = owner.resolveFile(fileName);
        String filePath = file.getAbsolutePath();
        if (M3u8Utils.isPlaylistDir(filePath)) {
            IntentUtils.openFile(owner.activity, M3u8Utils.getPlaylistFile(filePath));
        } else if (file.isDirectory()) {
            owner.selectedFiles.clear();
            owner.navigationListener.onPathSelected(file.getAbsolutePath());
        } else {
            IntentUtils.openFile(owner.activity, file);
        }
    }
}
