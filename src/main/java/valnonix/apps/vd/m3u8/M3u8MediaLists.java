/*
 * Turns a master playlist's variants into title and URL pairs, in playlist order.
 */
package valnonix.apps.vd.m3u8;

import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.PlaylistData;
import com.iheartradio.m3u8.data.StreamInfo;

import java.util.ArrayList;
import java.util.List;

public final class M3u8MediaLists {

    private M3u8MediaLists() {
    }

    // one entry a variant: its URI as written, titled by resolution and bandwidth
    public static List<M3u8Media> fromMasterPlaylist(MasterPlaylist playlist) {
        List<M3u8Media> mediaList = new ArrayList<>();
        for (PlaylistData data : playlist.getPlaylists()) {
            // A variant without stream info keeps its URI as the title.
            String title = data.getUri();
            if (data.hasStreamInfo()) {
                StreamInfo info = data.getStreamInfo();
                // HLS gives bandwidth in bits per second and this divides it as an integer, so
                // 2,500,000 gives "2500 kbps"; with 1280x720 the title becomes "1280x720, 2500
                // kbps".
                title = (info.getBandwidth() / 1000) + " kbps";
                if (info.hasResolution()) {
                    title = info.getResolution().width + "x" + info.getResolution().height + ", " + title;
                }
            }
            mediaList.add(new M3u8Media(title, data.getUri()));
        }
        return mediaList;
    }
}
