package valnonix.apps.vd.m3u8;

import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.ParseException;
import com.iheartradio.m3u8.ParsingMode;
import com.iheartradio.m3u8.PlaylistException;
import com.iheartradio.m3u8.PlaylistParser;
import com.iheartradio.m3u8.data.Playlist;

import java.io.IOException;
import java.io.InputStream;

public class M3u8Resolver {

    // fetches and parses the playlist off the UI thread; the listener is called on the main thread
    public void resolve(String url, M3u8ResolverListener listener) {
        new Thread(new ResolveTask(url, listener)).start();
    }

    public static Playlist parse(InputStream in) throws IOException, ParseException, PlaylistException {
        try {
            return new PlaylistParser(in, Format.EXT_M3U, Encoding.UTF_8, ParsingMode.LENIENT).parse();
        } finally {
            in.close();
        }
    }
}
