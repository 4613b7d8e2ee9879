/*
 * Holds the attributes of one variant stream in an M3U8 master playlist and implements the m3u8
 * library's IStreamInfo so the library can use it. Instances are immutable and are made only
 * inside this package, through StreamInfoBuilder. Each optional attribute has its own "absent"
 * marker, and the has methods test for it: -1 for average bandwidth, NaN for frame rate, and null
 * for codecs, resolution and the audio, video, subtitles and closed-caption group names. equals
 * and hashCode both cover all nine fields, so two variants with the same attributes compare equal.
 */
package valnonix.apps.vd.media.stream;

import com.iheartradio.m3u8.data.IStreamInfo;
import com.iheartradio.m3u8.data.Resolution;

import java.util.Arrays;
import java.util.List;

import valnonix.apps.vd.util.ObjectUtils;

public final class StreamInfo implements IStreamInfo {
    // Variables:
    private final int bandwidth;
    private final int averageBandwidth;
    /**
     * Stored as passed in, so a list changed by its owner later also changes what this object
     * reports.
     */
    private final List codecs;
    private final Resolution resolution;
    private final float frameRate;
    private final String audio;
    private final String video;
    private final String subtitles;
    private final String closedCaptions;

    /*package*/ StreamInfo(int bandwidth, int averageBandwidth, List codecs, Resolution resolution,
                       float frameRate, String audio, String video, String subtitles, String closedCaptions) {
        this.bandwidth = bandwidth;
        this.averageBandwidth = averageBandwidth;
        this.codecs = codecs;
        this.resolution = resolution;
        this.frameRate = frameRate;
        this.audio = audio;
        this.video = video;
        this.subtitles = subtitles;
        this.closedCaptions = closedCaptions;
    }

    @Override
    public final int getBandwidth() {
        return bandwidth;
    }

    @Override
    public final boolean hasAverageBandwidth() {
        // -1 is the builder's default, so only an average bandwidth that was set explicitly counts
        // as present.
        return averageBandwidth != -1;
    }

    @Override
    public final int getAverageBandwidth() {
        return averageBandwidth;
    }

    @Override
    public final boolean hasCodecs() {
        return codecs != null;
    }

    @Override
    public final List getCodecs() {
        return codecs;
    }

    @Override
    public final boolean hasResolution() {
        return resolution != null;
    }

    @Override
    public final Resolution getResolution() {
        return resolution;
    }

    @Override
    public final boolean hasFrameRate() {
        // NaN is the builder's default; a test with == would fail here because NaN never equals
        // itself.
        return !Float.isNaN(frameRate);
    }

    @Override
    public final float getFrameRate() {
        return frameRate;
    }

    public final boolean hasAudio() {
        return audio != null;
    }

    public final String getAudio() {
        return audio;
    }

    @Override
    public final boolean hasVideo() {
        return video != null;
    }

    @Override
    public final String getVideo() {
        return video;
    }

    public final boolean hasSubtitles() {
        return subtitles != null;
    }

    public final String getSubtitles() {
        return subtitles;
    }

    public final boolean hasClosedCaptions() {
        return closedCaptions != null;
    }

    public final String getClosedCaptions() {
        return closedCaptions;
    }

    @Override
    public final int hashCode() {
        // The int and float fields are boxed into the array, and null optional fields are allowed.
        return Arrays.hashCode(new Object[]{
            bandwidth,
            averageBandwidth,
            codecs,
            resolution,
            frameRate,
            audio,
            video,
            subtitles,
            closedCaptions
        });
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;

        if (other instanceof StreamInfo) {
            StreamInfo o = (StreamInfo) other;

            result = bandwidth == o.bandwidth && averageBandwidth == o.averageBandwidth &&
                    ObjectUtils.areEqual(codecs, o.codecs) &&
                    ObjectUtils.areEqual(resolution, o.resolution) &&
                    ObjectUtils.areEqual(frameRate, o.frameRate) &&
                    ObjectUtils.areEqual(audio, o.audio) &&
                    ObjectUtils.areEqual(video, o.video) &&
                    ObjectUtils.areEqual(subtitles, o.subtitles) &&
                    ObjectUtils.areEqual(closedCaptions, o.closedCaptions);
        }

        return result;
    }
}
