/*
 * Fetches the task's URL in one of two ways. A URL that FileNameUtils.isM3u8 accepts is parsed as
 * a media playlist, and one multi-segment worker saves its tracks into a folder. Any other URL
 * becomes byte-range workers or a single whole-stream worker. Part and file records from the
 * repositories let a later run resume the same split, so the server is probed only when there are
 * none. Worker errors come back through awaitWorkers as a DownloadException.
 */
package valnonix.apps.vd.dm.download;

import com.iheartradio.m3u8.ParseException;
import com.iheartradio.m3u8.PlaylistException;
import com.iheartradio.m3u8.data.MediaPlaylist;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.dm.download.transfer.ConnectionHolder;
import valnonix.apps.vd.dm.download.transfer.MultiSegmentDownloader;
import valnonix.apps.vd.dm.download.transfer.NoOpThreadRegistry;
import valnonix.apps.vd.dm.download.transfer.SingleStreamDownloader;
import valnonix.apps.vd.dm.download.transfer.WholeFileDownloader;
import valnonix.apps.vd.dm.error.DownloadException;
import valnonix.apps.vd.dm.model.DownloadPart;
import valnonix.apps.vd.dm.model.DownloadSegment;
import valnonix.apps.vd.m3u8.M3u8Resolver;
import valnonix.apps.vd.util.FileNameUtils;
import valnonix.apps.vd.util.FileUtils;
import valnonix.apps.vd.util.HttpHelper;
import valnonix.apps.vd.util.UrlUtils;

/**
 * Downloads a URL over several connections: a file in byte-range parts when the server allows it, else as one stream;
 * a media playlist as its media files, into a folder with a playlist of the local files.
 *
 */
public class SegmentedDownload extends DownloadTask {

	private static final int BUFFER_SIZE = 16384;
	private static final long MIN_CHUNK_SIZE = 65536;
	private static final long MAX_CHUNK_SIZE = 1048576;
	private static final NoOpThreadRegistry threadRegistry = new NoOpThreadRegistry();

	private final String url;
	private final int maxConnections;

	public SegmentedDownload(long id, String url, String localPath, int maxConnections, Observer observer) {
		super(id, localPath, observer);
		this.url = url;
		// Zero or negative counts become one, so split never divides by zero.
		this.maxConnections = Math.max(1, maxConnections);
	}

	@Override
	protected void transfer() throws Exception {
		if (FileNameUtils.isM3u8(url)) {
			transferPlaylist();
		} else {
			transferFile();
		}
	}

	private void transferFile() throws Exception {
		// Stored parts mean an earlier run already split the file; they are reused with the stored
		// total, and no probe request is made.
		List<DownloadPart> parts = DaoProvider.getDownloadPartRepository().getParts(getId());
		long length = downloadRegistry.getById(getId()).getTotalBytes();

		if (parts.isEmpty()) {
			HttpURLConnection conn = openConnection();
			length = HttpHelper.getContentLength(conn);
			// An empty body has nothing to fetch and fails as error 2009; the probe connection is
			// closed first.
			if (length == 0) {
				conn.disconnect();
				throw new DownloadException(2009);
			}
			downloadRegistry.updateSize(getId(), length);
			// Progress counted in start from the registry belongs to an older attempt, so it is
			// set back to zero.
			resetProgress();

			// With no usable length or no 'Accept-Ranges: bytes' header, a single worker reads the
			// open probe connection whole instead of splitting it.
			if (length < 0 || !"bytes".equals(conn.getHeaderField("Accept-Ranges"))) {
				addWorker(new WholeFileDownloader(new ConnectionHolder(conn), getPath(), length, BUFFER_SIZE, this));
				// A run still active after its worker ends, but short of the known length, is
				// turned into error 2000, which end records as timed out.
				if (awaitWorkers() && length > 0 && getBytesDownloaded() != length) {
					throw new DownloadException("Connection lost: " + url, 2000);
				}
				return;
			}
			conn.disconnect();
			parts = split(length);
		}

		for (DownloadPart part : parts) {
			addWorker(new SingleStreamDownloader(url, getPath(), length, BUFFER_SIZE, this, part, threadRegistry));
		}
		awaitWorkers();
	}

	// interleaved parts: part i takes every n-th chunk from chunk i on
	private List<DownloadPart> split(long length) {
		// Example with 4 connections: 10,000,000 bytes give 2,500,000, capped to 1,048,576, and
		// count min(4, 10) = 4, so part 1 starts at 1,048,576 and steps 4,194,304; 100,000 bytes
		// give 25,000, raised to 65,536, and count min(4, 2) = 2.
		long chunkSize = Math.min(MAX_CHUNK_SIZE, Math.max(MIN_CHUNK_SIZE, (length + maxConnections - 1) / maxConnections));
		long count = Math.min(maxConnections, (length + chunkSize - 1) / chunkSize);
		List<DownloadPart> parts = new ArrayList<>();
		for (long i = 0; i < count; i++) {
			parts.add(new DownloadPart(getId(), i, i * chunkSize, i * chunkSize, chunkSize, count * chunkSize));
		}
		return parts;
	}

	private void transferPlaylist() throws Exception {
		File dir = new File(getPath());
		dir.mkdirs();

		HttpURLConnection conn = openConnection();
		MediaPlaylist playlist;
		try {
			Playlist parsed = M3u8Resolver.parse(conn.getInputStream());
			// A playlist that holds no media playlist is rejected with error 2007, the same code
			// as a parse failure.
			if (!parsed.hasMediaPlaylist()) {
				throw new DownloadException("Not a media playlist: " + url, 2007);
			}
			playlist = parsed.getMediaPlaylist();
		} catch (ParseException | PlaylistException e) {
			throw new DownloadException("Malformed playlist: " + url, 2007);
		}

		List<TrackData> tracks = playlist.getTracks();
		// Stored segment records resume an earlier run; only a new download builds them, one per
		// track, in playlist order.
		List<DownloadSegment> segments = DaoProvider.getDownloadFileRepository().getFiles(getId());
		if (segments.isEmpty()) {
			// The connection's URL, which can differ from url after redirects, is the base that
			// relative track URIs are resolved against.
			String base = conn.getURL().toString();
			for (int i = 0; i < tracks.size(); i++) {
				segments.add(new DownloadSegment(getId(), i, UrlUtils.resolve(base, tracks.get(i).getUri()),
						new File(dir, getLocalName(i, tracks.get(i))).getAbsolutePath()));
			}
		}

		addWorker(new MultiSegmentDownloader(downloadRegistry.getById(getId()), segments, maxConnections, BUFFER_SIZE, this));
		// The local playlist is written only when the run was not paused, failed or stopped
		// meanwhile.
		if (awaitWorkers()) {
			writeLocalPlaylist(new File(dir, "play_this.m3u8"), playlist);
		}
	}

	private static String getLocalName(int index, TrackData track) {
		String extension = FileUtils.getExtension(UrlUtils.getPath(track.getUri()));
		// Index 7 with extension mp4 gives 00007.mp4; with no extension in the URI path it gives
		// 00007.ts, the same name writeLocalPlaylist lists.
		return String.format("%05d.%s", index, extension.isEmpty() ? "ts" : extension);
	}

	// the playlist's media files in their order, named as the local files
	private static void writeLocalPlaylist(File file, MediaPlaylist playlist) throws Exception {
		StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
				.append(playlist.getTargetDuration()).append('\n');
		List<TrackData> tracks = playlist.getTracks();
		for (int i = 0; i < tracks.size(); i++) {
			text.append("#EXTINF:").append(tracks.get(i).getTrackInfo().duration).append(",\n")
					.append(getLocalName(i, tracks.get(i))).append('\n');
		}
		text.append("#EXT-X-ENDLIST\n");

		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	private HttpURLConnection openConnection() throws Exception {
		HttpURLConnection conn = HttpHelper.getConnection(HttpHelper.submitRequest(new URL(url), "GET", "identity"));
		// A 404 fails as 2002, and any other code but 200, 206 included, fails as 1002, each after
		// closing the connection.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			conn.disconnect();
			throw new DownloadException("Not found: " + url, 2002);
		} else if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new DownloadException("Invalid code received for URL: " + url + ", code: " + conn.getResponseCode(), 1002);
		}
		return conn;
	}
}
