/*
 * Static helpers for the storage-not-mounted message. One decides whether the message should
 * appear. The other shows it in a FramePanel with its cancel button wired to CancelClickListener.
 */
package valnonix.apps.vd.viewcontainer.internal;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.util.Compat;

public final class StorageErrorPanels {
    public static void showStorageError(FramePanel panel) {
        panel.showLayoutWithButton(R.layout.vc_msg_storage_not_mounted, R.id.cancelButton, new CancelClickListener(panel));
    }

    public static boolean shouldShowStorageError() {
        // True only while storage is not mounted and the user has not cancelled the message.
        return (!Settings.isCancelledStorageNotMountedMsg()) && (!Compat.isMounted());
    }
}
