package valnonix.apps.vd.download;

public enum DownloadResult {
    OK,
    NOK,
    PAUSE_NOT_SUPPORTED
}
