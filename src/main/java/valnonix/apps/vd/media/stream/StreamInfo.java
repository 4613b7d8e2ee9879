package valnonix.apps.vd.media.stream;

import com.iheartradio.m3u8.data.Resolution;

import java.util.Arrays;
import java.util.List;

import valnonix.apps.vd.util.ObjectUtils;

public final class StreamInfo implements StreamInfoSource {
    // Variables:
    private final int width;
    private final int height;
    private final List streams;
    private final Resolution subtitles;
    private final float duration;
    private final String label;
    private final String url;
    private final String thumbnail;
    private final String author;

    /*package*/ StreamInfo(int width, int height, List streams, Resolution subtitles,
                       float duration, String label, String url, String thumbnail, String author) {
        this.width = width;
        this.height = height;
        this.streams = streams;
        this.subtitles = subtitles;
        this.duration = duration;
        this.label = label;
        this.url = url;
        this.thumbnail = thumbnail;
        this.author = author;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final boolean hasHeight() {
        return height != -1;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final boolean hasStreams() {
        return streams != null;
    }

    @Override
    public final List getStreams() {
        return streams;
    }

    @Override
    public final boolean hasSubtitles() {
        return subtitles != null;
    }

    @Override
    public final Resolution getSubtitles() {
        return subtitles;
    }

    @Override
    public final boolean hasDuration() {
        return !Float.isNaN(duration);
    }

    @Override
    public final float getDuration() {
        return duration;
    }

    public final boolean hasLabel() {
        return label != null;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public final boolean hasUrl() {
        return url != null;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final boolean hasThumbnail() {
        return thumbnail != null;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final boolean hasAuthor() {
        return author != null;
    }

    public final String getAuthor() {
        return author;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{
            width,
            height,
            streams,
            subtitles,
            duration,
            label,
            url,
            thumbnail,
            author
        });
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;

        if (other instanceof StreamInfo) {
            StreamInfo o = (StreamInfo) other;

            result = width == o.width && height == o.height &&
                    ObjectUtils.areEqual(streams, o.streams) &&
                    ObjectUtils.areEqual(subtitles, o.subtitles) &&
                    ObjectUtils.areEqual(duration, o.duration) &&
                    ObjectUtils.areEqual(label, o.label) &&
                    ObjectUtils.areEqual(url, o.url) &&
                    ObjectUtils.areEqual(thumbnail, o.thumbnail) &&
                    ObjectUtils.areEqual(author, o.author);
        }

        return result;
    }
}
