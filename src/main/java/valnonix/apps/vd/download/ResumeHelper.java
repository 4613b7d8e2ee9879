/*
 * Resumes every download marked as failed for lack of storage access, by calling
 * DownloadService.resumeDownload on each; all other downloads are left untouched.
 */
package valnonix.apps.vd.download;

import valnonix.apps.vd.dm.model.DownloadInfo;

final class ResumeHelper {
    final DownloadService service;

    ResumeHelper(DownloadService service) {
        this.service = service;
    }

    public final void resumeDownloads() {
        for (DownloadInfo d : DownloadService.getAllDownloads(service)) {
            if (d.isFailedWithNoStorageAccess()) {
                DownloadService.resumeDownload(service, d);
            }
        }
    }
}
