package valnonix.apps.vd.media.stream;

import com.iheartradio.m3u8.data.Resolution;

import java.util.List;

public interface StreamInfoSetters {
    StreamInfoSetters setDuration(float duration);
    StreamInfoSetters setHeight(int height);
    StreamInfoSetters setStreams(List streams);
    StreamInfoSetters setSubtitles(Resolution subtitles);
    StreamInfoSetters setWidth(int width);
    StreamInfoSetters setUrl(String url);
}
