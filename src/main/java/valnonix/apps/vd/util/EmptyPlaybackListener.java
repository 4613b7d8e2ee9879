/*
 * Implements PlaybackListener with empty bodies, for callers that must pass a listener but need no
 * playback callbacks.
 */
package valnonix.apps.vd.util;

public final class EmptyPlaybackListener implements PlaybackListener {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStateChanged(boolean inMultiWindowMode) {
    }

    @Override
    public final void onStop() {
    }
}
