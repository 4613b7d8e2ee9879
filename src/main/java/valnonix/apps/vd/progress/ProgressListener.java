/*
 * Callback that receives integer progress updates.
 */
package valnonix.apps.vd.progress;

public interface ProgressListener {
    void onProgress(int progress);
}
