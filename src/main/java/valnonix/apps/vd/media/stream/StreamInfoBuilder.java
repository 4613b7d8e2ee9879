package valnonix.apps.vd.media.stream;

import com.iheartradio.m3u8.data.Resolution;

import java.util.List;

public final class StreamInfoBuilder implements StreamInfoSetters {
    // Variables:
    private int width = -1;
    private int height = -1;
    private List streams;
    private Resolution subtitles;
    private float duration = Float.NaN;
    private String label;
    private String url;
    private String thumbnail;
    private String author;

    public StreamInfoBuilder() { }

    @Override
    public final StreamInfoSetters setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public final StreamInfoSetters setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public final StreamInfoSetters setStreams(List streams) {
        this.streams = streams;
        return this;
    }

    @Override
    public final StreamInfoSetters setSubtitles(Resolution subtitles) {
        this.subtitles = subtitles;
        return this;
    }

    @Override
    public final StreamInfoSetters setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public final StreamInfoSetters setUrl(String url) {
        this.url = url;
        return this;
    }


    public final StreamInfoBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public final StreamInfoBuilder setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public final StreamInfoBuilder setAuthor(String author) {
        this.author = author;
        return this;
    }

    public final StreamInfo build() {
        return new StreamInfo(width, height, streams, subtitles, duration
                , label, url, thumbnail, author);
    }
}
