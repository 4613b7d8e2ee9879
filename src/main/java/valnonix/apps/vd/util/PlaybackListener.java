/*
 * Callbacks for playback start and stop, and for changes in multi-window mode.
 */
package valnonix.apps.vd.util;

public interface PlaybackListener {
    void onStart();

    void onStateChanged(boolean inMultiWindowMode);

    void onStop();
}
