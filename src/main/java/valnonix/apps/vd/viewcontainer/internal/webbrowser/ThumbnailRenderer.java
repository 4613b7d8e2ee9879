/*
 * Draws a scaled snapshot of a WebView into a new bitmap sized from the visible browser or empty
 * container. Scroll bars are hidden while drawing and always restored afterwards, and a container
 * with a zero size yields no bitmap.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ThumbnailRenderer {


    private static final String TAG = ThumbnailRenderer.class.getSimpleName();

    private ViewGroup mainContainer;

    private ViewGroup fallbackContainer;

    private WebBrowserHost host;

    /**
     * Anti-aliasing and bitmap filtering smooth the downscaled drawing.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG,
            Paint.FILTER_BITMAP_FLAG);

    public ThumbnailRenderer(ViewGroup mainContainer, ViewGroup fallbackContainer,
            WebBrowserHost host) {
        this.mainContainer = mainContainer;
        this.fallbackContainer = fallbackContainer;
        this.host = host;
    }

    public View prepareView() {
        computeThumbnailSize();
        return null;
    }

    public Bitmap captureScreenShot(WebView webView) {
        Bitmap targetBitmap = null;

        try {
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            ThumbnailSize thumbnailSize = computeThumbnailSize();
            if (thumbnailSize != null) {
                targetBitmap = Bitmap.createBitmap(thumbnailSize.targetWidth, thumbnailSize.targetHeight,
                        Bitmap.Config.ARGB_8888);
    
                Canvas canvas = new Canvas(targetBitmap);
                canvas.setDrawFilter(drawFilter);
                // The translation is applied before scaling, so the scroll offset is multiplied by
                // the scale to land in bitmap pixels; the visible part of the page then starts at
                // the bitmap origin.
                canvas.translate(-webView.getScrollX() * thumbnailSize.scale,
                        -webView.getScrollY() * thumbnailSize.scale);
                canvas.scale(thumbnailSize.scale, thumbnailSize.scale);
                webView.draw(canvas);
            }
        } finally {
            // Placed in finally, so the scroll bars come back even if bitmap creation or drawing
            // throws.
            restoreScrollBars(webView);
        }

        return targetBitmap;
    }

    private ThumbnailSize computeThumbnailSize() {
        ViewGroup sourceView;
        // The empty container is measured only when the browser container is hidden and the empty
        // container is visible; otherwise the browser container is used.
        if ((mainContainer.getVisibility() != View.VISIBLE) &&
                (fallbackContainer.getVisibility() == View.VISIBLE)) {
            sourceView = fallbackContainer;
        } else {
            sourceView = mainContainer;
        }
            
        int sourceWidth, sourceHeight, targetWidth, targetHeight;
        if (sourceView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            sourceWidth = sourceView.getWidth();
            sourceHeight = sourceView.getHeight();
            // Portrait keeps the aspect ratio at 75 percent: a 1080 by 1920 container gives an 810
            // by 1440 bitmap.
            targetWidth = (int) (sourceWidth * 0.75f);
            targetHeight = (int) (sourceHeight * 0.75f);
        } else {
            sourceWidth = sourceView.getWidth();
            // Landscape gives a square: a 1920 by 1080 container gives min(1920, 810) = 810, so
            // the bitmap is 810 by 810 and the source is treated as 1920 by 1920.
            targetWidth = Math.min(sourceWidth, (int) (sourceView.getHeight() * 0.75f));
            targetHeight = targetWidth;
            sourceHeight = sourceWidth;
        }

        // Any zero value, for example before the first layout, returns null, and captureScreenShot
        // then returns null.
        if ((sourceWidth != 0)
                && (sourceHeight != 0)
                && (targetWidth != 0)
                && (targetHeight != 0)) {
            return new ThumbnailSize(sourceWidth, sourceHeight, targetWidth, targetHeight);
        } else {
            return null;
        }
    }

    private static void restoreScrollBars(WebView webView) {
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
    }

}
