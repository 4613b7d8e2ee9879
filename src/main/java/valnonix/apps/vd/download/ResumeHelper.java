package valnonix.apps.vd.download;

import valnonix.apps.vd.dm.model.DownloadInfo;

final class ResumeHelper {
    final DownloadService service;

    private ResumeHelper(DownloadService s) {
        service = s;
    }

    ResumeHelper(DownloadService s, byte b) {
        this(s);
    }

    public final void resumeDownloads() {
        for (DownloadInfo d : DownloadService.getAllDownloads(service)) {
            if (d.isFailedWithNoStorageAccess()) {
                DownloadService.resumeDownload(service, d);
            }
        }
    }
}
