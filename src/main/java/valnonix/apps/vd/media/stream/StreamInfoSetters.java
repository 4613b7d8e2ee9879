package valnonix.apps.vd.media.stream;

import java.util.List;

public interface StreamInfoSetters {
    StreamInfoSetters setDuration(float duration);
    StreamInfoSetters setHeight(int height);
    StreamInfoSetters setStreams(List streams);
    StreamInfoSetters setSubtitles(SubtitleTrack subtitles);
    StreamInfoSetters setWidth(int width);
    StreamInfoSetters setUrl(String url);
}
