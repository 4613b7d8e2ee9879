package valnonix.apps.vd.util;

public interface PlaybackListener {
    void onStart();

    void onStateChanged(boolean isPlaying);

    void onStop();
}
