/*
 * Runnable that routes one URL according to its file type: URLs that FileNameUtils.isM3u8 accepts
 * go to the owner's resolver, and all others load in the owner's web view through its tab manager.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import valnonix.apps.vd.util.FileNameUtils;

final class JsCallbackRunnable implements Runnable {
    final MyJsInterface owner;
    final String url;

    JsCallbackRunnable(MyJsInterface owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        if (FileNameUtils.isM3u8(url)) {
            // The owner itself is passed along as the second argument.
            owner.resolver.resolve(url, owner);
        } else {
            owner.tabManager.navigateTab(owner.webView, url);
        }
    }
}
