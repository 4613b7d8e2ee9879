package valnonix.apps.vd.media.stream;

import com.iheartradio.m3u8.data.Resolution;

import java.util.List;

public interface StreamInfoSource {
    int getWidth();

    boolean hasHeight();

    int getHeight();

    boolean hasStreams();

    List getStreams();

    boolean hasSubtitles();

    Resolution getSubtitles();

    boolean hasDuration();

    float getDuration();

    boolean hasUrl();

    String getUrl();
}
