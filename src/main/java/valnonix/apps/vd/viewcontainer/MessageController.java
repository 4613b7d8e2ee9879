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
    private View.OnClickListener retryListener = new RetryClickListener(this);
    private View.OnClickListener permissionListener = new PermissionClickListener(this);
    private View.OnClickListener rootListener = new RootClickListener(this);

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
            final boolean showRetryMsg = Compat.isLegacyPath(path) && !Settings.isInCancelledDeleteLocations(path);

            final boolean showRootTip = !showRetryMsg
                    && Build.VERSION.SDK_INT >= 23
                    && !PermissionUtils.hasStoragePermission()
                    && !Settings.isCancelledStoragePermissionMsg()
                    && Compat.isSpecialName(pathProvider.getCurrentPath());

            final boolean showPermissionMsg = !showRetryMsg && !showRootTip
                    && Build.VERSION.SDK_INT >= 19
                    && !Settings.isCancelledSdCardNeedsRootMsg()
                    && PermissionUtils.hasStoragePermission()
                    && !new File(pathProvider.getCurrentPath()).canWrite()
                    && Compat.isHidden(pathProvider.getCurrentPath());
            
            if (showRetryMsg) {
                showLayoutWithButton(R.layout.file_vc_msg_files_deleted_on_app_uninstall, R.id.cancelButton, retryListener);
            } else if (showRootTip) {
                showLayoutWithButton(R.layout.file_vc_msg_storage_permission_needed, R.id.cancelButton, rootListener);
            } else if (showPermissionMsg) {
                showLayoutWithButton(R.layout.file_vc_msg_sd_card_needs_root, R.id.cancelButton, permissionListener);
            } else {
                clearFrame();
            }
        }
    }
}
