/*
 * Runnable that refreshes one tab's preview, either showing a captured image of its web view or
 * showing the placeholder container and asking the renderer to prepare it.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.graphics.Bitmap;
import android.view.View;

final class TabRefreshTask implements Runnable {

    final BrowserTab tab;

    TabRefreshTask(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // The capture path runs when screenshots are off or a URL is loaded; a null capture keeps
        // the previous bitmap.
        if (!tab.screenShotEnabled || tab.isUrlLoaded()) {
            tab.screenShotView.setVisibility(View.VISIBLE);
            tab.emptyScreenShotView.setVisibility(View.GONE);

            Bitmap screenshot = tab.screenshotRenderer.captureScreenShot(tab.webView);
            if (screenshot != null) {
                tab.screenShotView.setImageBitmap(screenshot);
            }
        } else {
            tab.screenShotView.setVisibility(View.GONE);
            tab.emptyScreenShotView.setVisibility(View.VISIBLE);

            // An orientation change empties the placeholder, so the check below rebuilds it.
            if (tab.getOrientation() != tab.orientation) {
                tab.emptyScreenShotView.removeAllViews();
                tab.orientation = tab.getOrientation();
            }

            if (tab.emptyScreenShotView.getChildCount() == 0) {
                tab.screenshotRenderer.prepareView();
            }
        }
    }
}
