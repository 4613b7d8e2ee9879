/*
 * Collects stream attributes through chained setters and turns them into an immutable StreamInfo
 * with build. Unset fields keep the absent markers that StreamInfo's has methods test for.
 */
package valnonix.apps.vd.media.stream;

import com.iheartradio.m3u8.data.Resolution;

import java.util.List;

public final class StreamInfoBuilder implements StreamInfoSetters {
    // Variables:
    private int bandwidth = -1;
    private int averageBandwidth = -1;
    private List codecs;
    private Resolution resolution;
    private float frameRate = Float.NaN;
    private String audio;
    private String video;
    private String subtitles;
    private String closedCaptions;

    public StreamInfoBuilder() { }

    @Override
    public final StreamInfoSetters setFrameRate(float frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    @Override
    public final StreamInfoSetters setAverageBandwidth(int averageBandwidth) {
        this.averageBandwidth = averageBandwidth;
        return this;
    }

    @Override
    public final StreamInfoSetters setCodecs(List codecs) {
        this.codecs = codecs;
        return this;
    }

    @Override
    public final StreamInfoSetters setResolution(Resolution resolution) {
        this.resolution = resolution;
        return this;
    }

    @Override
    public final StreamInfoSetters setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
        return this;
    }

    @Override
    public final StreamInfoSetters setVideo(String video) {
        this.video = video;
        return this;
    }


    /**
     * These setters are not in StreamInfoSetters and return the builder type, so a chain through
     * them keeps build available.
     */
    public final StreamInfoBuilder setAudio(String audio) {
        this.audio = audio;
        return this;
    }

    public final StreamInfoBuilder setSubtitles(String subtitles) {
        this.subtitles = subtitles;
        return this;
    }

    public final StreamInfoBuilder setClosedCaptions(String closedCaptions) {
        this.closedCaptions = closedCaptions;
        return this;
    }

    public final StreamInfo build() {
        // May be called more than once; each result shares the builder's codecs list reference.
        return new StreamInfo(bandwidth, averageBandwidth, codecs, resolution, frameRate
                , audio, video, subtitles, closedCaptions);
    }
}
