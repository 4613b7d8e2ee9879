package valnonix.apps.vd.fileops;

/**
 * Marker interface for operations on the file system.
 */
public interface FileTask { }
