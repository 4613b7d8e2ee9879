/*
 * Picks at most one hint panel for the current folder and shows it in a frame above the file list.
 * A storage error comes first. Otherwise the files-deleted, storage-permission and SD-card-root
 * notices are tried in that order, and each is excluded when an earlier one applies. Each cancel
 * button runs a listener that writes a Settings value read by the matching condition here, then
 * calls dismiss.
 */
package valnonix.apps.vd.viewcontainer;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.util.Compat;
import valnonix.apps.vd.util.PermissionUtils;
import valnonix.apps.vd.viewcontainer.internal.FramePanel;
import valnonix.apps.vd.viewcontainer.internal.StorageErrorPanels;

final class MessageController extends FramePanel {
    private View.OnClickListener filesDeletedCloseListener = new FilesDeletedMsgCloseListener(this);
    private View.OnClickListener sdCardNeedsRootCloseListener = new SdCardNeedsRootMsgCloseListener(this);
    private View.OnClickListener storagePermissionCloseListener = new StoragePermissionMsgCloseListener(this);

    /**
     * Package-private so FilesDeletedMsgCloseListener can read the current path.
     */
    CurrentPathProvider pathProvider;

    public MessageController(final CurrentPathProvider pathProvider, final LayoutInflater inflater, final FrameLayout parent) {
        super(inflater, parent);
        this.pathProvider = pathProvider;
    }

    @Override
    public final void update() {
        if (StorageErrorPanels.shouldShowStorageError()) {
            StorageErrorPanels.showStorageError(this);
        } else {
        	final String path = pathProvider.getCurrentPath();
            // The files-deleted notice needs a removable path that has not been dismissed for this
            // location.
            final boolean showFilesDeletedMsg = Compat.isRemovable(path) && !Settings.isInCancelledDeleteLocations(path);

            // Shown from Android 6.0, when runtime storage permission applies: permission is
            // missing, the notice has not been dismissed, and the path is on internal storage.
            final boolean showStoragePermissionMsg = !showFilesDeletedMsg
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !PermissionUtils.hasStoragePermission()
                    && !Settings.isCancelledStoragePermissionMsg()
                    && Compat.isOnInternalStorage(pathProvider.getCurrentPath());

            // Shown from KitKat when permission is granted but File.canWrite is false for a path
            // under a storage root. For example, a granted but unwritable folder under a storage
            // root gets this notice unless it was dismissed.
            final boolean showSdCardNeedsRootMsg = !showFilesDeletedMsg && !showStoragePermissionMsg
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && !Settings.isCancelledSdCardNeedsRootMsg()
                    && PermissionUtils.hasStoragePermission()
                    && !new File(pathProvider.getCurrentPath()).canWrite()
                    && Compat.isUnderStorageRoot(pathProvider.getCurrentPath());
            
            if (showFilesDeletedMsg) {
                showLayoutWithButton(R.layout.file_vc_msg_files_deleted_on_app_uninstall, R.id.cancelButton, filesDeletedCloseListener);
            } else if (showStoragePermissionMsg) {
                showLayoutWithButton(R.layout.file_vc_msg_storage_permission_needed, R.id.cancelButton, storagePermissionCloseListener);
            } else if (showSdCardNeedsRootMsg) {
                showLayoutWithButton(R.layout.file_vc_msg_sd_card_needs_root, R.id.cancelButton, sdCardNeedsRootCloseListener);
            } else {
                // With no condition true, any panel left from an earlier update is removed.
                clearFrame();
            }
        }
    }
}
