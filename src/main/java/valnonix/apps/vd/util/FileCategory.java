/*
 * A fixed set of eight file categories, whose declaration order sets each value's ordinal.
 */
package valnonix.apps.vd.util;

public enum FileCategory {
    ARCHIVE,
    IMAGE,
    AUDIO,
    VIDEO,
    DOCUMENT,
    APPLICATION,
    TORRENT,
    OTHER
}
