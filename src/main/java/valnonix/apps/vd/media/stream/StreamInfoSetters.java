/*
 * The chainable setters for the stream attributes that the m3u8 library's stream info describes;
 * each setter returns the same interface type.
 */
package valnonix.apps.vd.media.stream;

import com.iheartradio.m3u8.data.Resolution;

import java.util.List;

public interface StreamInfoSetters {
    StreamInfoSetters setFrameRate(float frameRate);
    StreamInfoSetters setAverageBandwidth(int averageBandwidth);
    StreamInfoSetters setCodecs(List codecs);
    StreamInfoSetters setResolution(Resolution resolution);
    StreamInfoSetters setBandwidth(int bandwidth);
    StreamInfoSetters setVideo(String video);
}
