/*
 * Turns a DownloadInfo into the texts and color shown for a download: a progress line, a speed
 * line, a status message and a color resource id. All messages are read from string resources
 * once, when the class is first loaded, through the application context. That context must
 * therefore exist before any method here runs, and these fields do not follow later locale
 * changes. State codes 1, 2, 4 and 8 are shown as pending, running, paused and successful.
 * getStatusText treats any other state as a failure, while getStatusColor uses the error color
 * only for 16.
 */
package valnonix.apps.vd.util;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.DownloadFileRepository;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.units.SizeUnit;

public final class DownloadStatusText {
    private static final String failedMessage = getStringById(R.string.downloadFailed);
    private static final String pausedMessage = getStringById(R.string.downloadPaused);
    private static final String pendingMessage = getStringById(R.string.downloadPending);
    private static final String runningMessage = getStringById(R.string.downloadRunning);
    private static final String successfulMessage = getStringById(R.string.downloadSuccessful);
    private static final String cannotResumeMessage = getStringById(R.string.downloadCannotResumeErrorMsg);
    private static final String externalStorageNotFoundMessage = getStringById(R.string.downloadExternalStorageNotFoundErrorMsg);
    private static final String otherFileErrorMessage = getStringById(R.string.downloadOtherFileErrorMsg);
    private static final String httpDataErrorMessage = getStringById(R.string.downloadHttpDataErrorMsg);
    private static final String insufficientSpaceMessage = getStringById(R.string.downloadInsufficientSpaceErrorMsg);
    private static final String tooManyRedirectsMessage = getStringById(R.string.downloadToManyRedirectsErrorMsg);
    private static final String unhandledHttpCodeMessage = getStringById(R.string.downloadUnhandledHttpCodeErrorMsg);
    private static final String unknownErrorMessage = getStringById(R.string.downloadUnknownErrorMsg);
    private static final String timeoutMessage = getStringById(R.string.downloadTimeoutErrorMsg);
    private static final String localFileRemovedMessage = getStringById(R.string.downloadLocalFileRemovedErrorMsg);
    private static final String remoteFileNotFoundMessage = getStringById(R.string.downloadRemoteFileNotFoundErrorMsg);
    private static final String remoteFileModifiedMessage = getStringById(R.string.downloadRemoteFileModifiedErrorMsg);
    private static final String connectionLostMessage = getStringById(R.string.downloadConnectionLostErrorMsg);
    private static final String waitingForConnectionMessage = getStringById(R.string.downloadWaitingForConnectionErrorMsg);
    private static final String batteryLowMessage = getStringById(R.string.downloadBatteryLowErrorMsg);
    private static final String noStorageAccessMessage = getStringById(R.string.downloadNoStorageAccessErrorMsg);
    private static final String malformedM3u8Message = getStringById(R.string.downloadMalformedM3U8ErrorMsg);
    private static final String malformedUrlMessage = getStringById(R.string.downloadMalformedUrlErrorMsg);
    private static final String remoteFileEmptyMessage = getStringById(R.string.downloadRemoteFileIsEmptyErrorMsg);

    /**
     * Chooses among three formats. A file count is used when the repository holds files for this
     * download, and a bare byte count when the total size is unknown. Otherwise it shows
     * downloaded over total bytes with a percentage.
     */
    public static String getProgressText(DownloadInfo downloadInfo) {
        DownloadFileRepository fileRepository = DaoProvider.getDownloadFileRepository();
        String progress;
        if (fileRepository.hasFile(downloadInfo.getId())) {
            // countFinished is read as index 0 for finished files and index 1 for all files,
            // matching the order they are printed in.
            long[] finished = fileRepository.countFinished(downloadInfo.getId());

            long percent = 0;

            // Skipping the division when the total is 0 avoids an ArithmeticException and shows
            // 0%. Integer division truncates: 3 of 8 files gives 300 / 8 = 37%.
            if (finished[1] > 0) {
                percent = (finished[0] * 100) / finished[1];
            }
            progress = String.format("%d/%d %s (%d%%)", finished[0], finished[1], MyApplication.getAppContext().getResources().getString(R.string.filesTxt), percent);
        } else if (downloadInfo.isUnknownSize()) {
            long bytesDownloaded = downloadInfo.getBytesDownloaded();
            // Only one amount is shown, so the unit is picked from bytesDownloaded itself.
            progress = String.format("%s%s", FileSizeFormatter.format(bytesDownloaded), FileSizeFormatter.pickUnit(bytesDownloaded).getUnitName());
        } else {
            long bytesDownloaded = downloadInfo.getBytesDownloaded();
            long totalBytes = downloadInfo.getTotalBytes();
            // Both amounts use the unit picked from the total so they can be compared directly,
            // and the unit name is printed only once, after the total.
            SizeUnit unit = FileSizeFormatter.pickUnit(totalBytes);

            String sizes = String.format("%s / %s%s",
                    FileSizeFormatter.formatWithUnit(bytesDownloaded, unit),
                    FileSizeFormatter.formatWithUnit(totalBytes, unit), unit.getUnitName());
            // Multiplying by 100 before dividing keeps precision in integer math: 512 of 2048
            // bytes gives 51200 / 2048 = 25%. A zero total prints 0% instead of dividing.
            progress = String.format("%s (%d%%)",
                    sizes,
                    totalBytes > 0 ? (bytesDownloaded * 100) / totalBytes : 0);
        }
        return progress;
    }

    /**
     * Returns an empty string unless the download is active with a positive speed, so the caller
     * can show the result without further checks.
     */
    public static String getSpeedText(DownloadInfo downloadInfo) {
        String speedText;
        if (!downloadInfo.isDownloading() || downloadInfo.getSpeed() <= 0) {
            speedText = "";
        } else {
            long speed = downloadInfo.getSpeed();
            String secondUnit = MyApplication.getAppContext().getString(R.string.secondSiUnit);
            // The integer division is nonzero only when speed is at least one MEGA_BYTE unit. In
            // that case one decimal place in megabytes is shown. Otherwise whole kilobytes are
            // shown, truncated down, so a speed under one KILO_BYTE unit prints 0.
            if (speed / SizeUnit.MEGA_BYTE.getBytes() > 0) {
                speedText = String.format("%.1f %s/%s",
                        (speed / ((double) SizeUnit.MEGA_BYTE.getBytes())),
                        SizeUnit.MEGA_BYTE.getUnitName(), secondUnit);
            } else {
                speedText = String.format("%d %s/%s",
                        speed / SizeUnit.KILO_BYTE.getBytes(),
                        SizeUnit.KILO_BYTE.getUnitName(), secondUnit);
            }
        }
        return speedText;
    }

    public static String getStatusText(DownloadInfo downloadInfo) {
        String statusMessage;
        // A download that is active but has received no bytes yet is reported as pending, whatever
        // its state code says.
        if (downloadInfo.isDownloading() && downloadInfo.getBytesDownloaded() == 0) {
            statusMessage = pendingMessage;
        } else {
            String errorMessage;
            switch (downloadInfo.getState()) {
                case 1:
                    statusMessage = pendingMessage;
                    break;
                case 2:
                    statusMessage = runningMessage;
                    break;
                case 4:
                    statusMessage = pausedMessage;
                    break;
                case 8:
                    statusMessage = successfulMessage;
                    break;
                default:
                    // These three failure causes are checked before the error code, and each shows
                    // its own message without the failed prefix.
                    if (downloadInfo.isFailedWithNoConnection()) {
                        statusMessage = waitingForConnectionMessage;
                    } else if (downloadInfo.isFailedWithLowBattery()) {
                        statusMessage = batteryLowMessage;
                    } else if (downloadInfo.isFailedWithNoStorageAccess()) {
                        statusMessage = noStorageAccessMessage;
                    } else {
                        // Codes not listed, such as 1003, 2005 and 2006, fall through to the
                        // unknown error message.
                        switch (downloadInfo.getErrorCode()) {
                            case 1001:
                                errorMessage = otherFileErrorMessage;
                                break;
                            case 1002:
                                errorMessage = unhandledHttpCodeMessage;
                                break;
                            case 1004:
                                errorMessage = httpDataErrorMessage;
                                break;
                            case 1005:
                                errorMessage = tooManyRedirectsMessage;
                                break;
                            case 1006:
                                errorMessage = insufficientSpaceMessage;
                                break;
                            case 1007:
                                errorMessage = externalStorageNotFoundMessage;
                                break;
                            case 1008:
                                errorMessage = cannotResumeMessage;
                                break;
                            case 2000:
                                errorMessage = timeoutMessage;
                                break;
                            case 2001:
                                errorMessage = localFileRemovedMessage;
                                break;
                            case 2002:
                                errorMessage = remoteFileNotFoundMessage;
                                break;
                            case 2003:
                                errorMessage = remoteFileModifiedMessage;
                                break;
                            case 2004:
                                errorMessage = connectionLostMessage;
                                break;
                            case 2007:
                                errorMessage = malformedM3u8Message;
                                break;
                            case 2008:
                                errorMessage = malformedUrlMessage;
                                break;
                            case 2009:
                                errorMessage = remoteFileEmptyMessage;
                                break;
                            default:
                                errorMessage = unknownErrorMessage;
                                break;
                        }
                        // The result reads as the failed message and the specific reason, joined
                        // by a spaced hyphen.
                        statusMessage = String.format("%s - %s", failedMessage, errorMessage);
                    }
                    break;
            }
        }
        return statusMessage;
    }

    /**
     * Returns a color resource id, not a resolved color, so callers must resolve it against a
     * context. Pending and paused share one color, and any state other than 1, 2, 4, 8 and 16 gets
     * the default color.
     */
    public static int getStatusColor(DownloadInfo downloadInfo) {
        int color;
        switch (downloadInfo.getState()) {
            case 1:
            case 4:
                color = R.color.downloadPausedColor;
                break;
            case 2:
                color = R.color.downloadRunningColor;
                break;
            case 8:
                color = R.color.downloadFinishedColor;
                break;
            case 16:
                color = R.color.downloadErrorColor;
                break;
            default:
                color = R.color.downloadDefaultColor;
                break;
        }
        return color;
    }

    /**
     * Uses the application context rather than an activity, so the strings can be loaded in static
     * initializers that have no activity at hand.
     */
    private static String getStringById(int id) {
        return MyApplication.getAppContext().getResources().getString(id);
    }
}
