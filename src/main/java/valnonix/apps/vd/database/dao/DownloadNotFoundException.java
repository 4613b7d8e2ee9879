package valnonix.apps.vd.database.dao;

/**
 * Thrown when a queried download does not exist.
 */
public final class DownloadNotFoundException extends RuntimeException { }
