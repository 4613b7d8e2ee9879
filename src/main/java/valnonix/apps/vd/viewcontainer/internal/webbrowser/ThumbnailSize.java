/*
 * Target thumbnail size and the factor that scales the source to it.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

final class ThumbnailSize {
    final int targetWidth;
    final int targetHeight;
    final float scale;

    ThumbnailSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        // Only the widths set the scale: 1080 to 270 gives 0.25, whatever the heights.
        this.scale = targetWidth / (float) sourceWidth;
    }
}
