/*
 * Recognizes a playlist directory by a fixed-name m3u8 file inside it. isPlaylistDir requires both
 * a real directory and a regular file, while getPlaylistFile only builds the path.
 */
package valnonix.apps.vd.util;

import java.io.File;

public final class M3u8Utils {

    private static final String PLAYLIST_FILENAME = "play_this.m3u8";

    public static boolean isPlaylistDir(String path) {
        File dir = new File(path);
        File playlistFile = new File(path, PLAYLIST_FILENAME);
        return dir.isDirectory() && playlistFile.isFile();
    }

    public static File getPlaylistFile(String playlistDirPath) {
        return new File(playlistDirPath, PLAYLIST_FILENAME);
    }

}
