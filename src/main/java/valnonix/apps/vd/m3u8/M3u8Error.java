/*
 * Reasons a playlist could not be resolved, passed to onResolveError.
 */
package valnonix.apps.vd.m3u8;

public enum M3u8Error {
    FILE_NOT_FOUND,
    CANT_CONNECT,
    MALFORMED_PLAYLIST
}
