/*
 * Opens the add-download dialog when clicked. If the clipboard's first item is an http or https
 * URL, the dialog is prefilled with it; otherwise the dialog opens empty. The owning container's
 * activity serves both as the source of the clipboard service and as the dialog's context.
 */
package valnonix.apps.vd.viewcontainer;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import valnonix.apps.vd.util.DialogHelper;
import valnonix.apps.vd.util.UrlUtils;

final class ClipboardUrlListener implements View.OnClickListener {

    final DownloadViewContainer owner;
    
    ClipboardUrlListener(DownloadViewContainer owner) {
        this.owner = owner;
    }    

    @Override
    public final void onClick(View v) {
        ClipboardManager cm = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = null;
        // The item count is checked so that getItemAt(0) never runs on an empty clip.
        if (cm.hasPrimaryClip() && 
                cm.getPrimaryClip().getItemCount() != 0) {                
            CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();    
            if (text != null) {
                url = text.toString();
                String protocol = UrlUtils.getProtocol(url);
                boolean valid = protocol != null && 
                        (protocol.equals("http") || protocol.equals("https"));
                // Any other protocol, such as ftp, or no protocol at all, resets url to null,
                // which leads to the empty dialog.
                url = valid? url: null;
            }
        }

        if (url != null) {
            DialogHelper.createAddDownloadDialogWithUrl(owner.activity, url).show();
        } else {
            DialogHelper.createEmptyAddDownloadDialog(owner.activity).show();
        }        
    }
    
}
