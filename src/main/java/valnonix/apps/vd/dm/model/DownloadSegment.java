/*
 * Mutable record of one file within a download: its download and file ids, source URL, and target
 * path with a file-name key derived once from it. It also holds bytes read, total size, and flags
 * for whether resuming is allowed and whether the download finished. Only the byte counts and
 * flags change after construction, and the finished flag can be set but never cleared. Identity
 * rests on the two ids.
 */
package valnonix.apps.vd.dm.model;

import java.util.Arrays;

import valnonix.apps.vd.util.FileUtils;

public final class DownloadSegment {

	// Identity of the segment (used by equals and hashCode)
	private long downloadId = -1;
	private long fileId = -1;
	
	private String url;
	
	private String filePath;
	private String fileNameKey;
	
	private long bytesRead;
	private long totalSize;
	
	private boolean resumeAllowed;
	private boolean downloadFinished;

	public DownloadSegment(final long downloadId, final long fileId, final String url, final String filePath) {
		// A fresh segment starts with 0 bytes read, a size of -1 (unknown) and both flags false.
		this(downloadId, fileId, url, filePath, 0, -1, false, false);
	}
	
	public DownloadSegment(final long downloadId, final long fileId, final String url, final String filePath, final long bytesRead, final long totalSize, final boolean resumeAllowed, final boolean downloadFinished) {
		this.downloadId = downloadId;
		this.fileId = fileId;
		this.url = url;
		
		this.bytesRead = bytesRead;
		this.totalSize = totalSize;
		
		this.resumeAllowed = resumeAllowed;
		this.downloadFinished = downloadFinished;
		
		// No setter for the path exists, so the key derived here stays matched to filePath.
		this.fileNameKey = FileUtils.getFileName(filePath);
		this.filePath = filePath;
	}
	
	// ========== API == 
	
	public final DownloadSegment copy() {
		return new DownloadSegment(this.downloadId, this.fileId, this.url, this.filePath, this.bytesRead, this.totalSize, this.resumeAllowed, this.downloadFinished);
	}
	
	public final long getDownloadId() {
		return this.downloadId;
	}
	
	public final long getFileId() {
		return this.fileId;
	}
	
	public final String describe() {
		// E.g. download 5, file 3 gives "[5, 3]", without the p suffix that DownloadPart adds.
		return "[" + this.downloadId + ", " + this.fileId + "]"; 
	}
	
	public final String getFileNameKey() {
		return this.fileNameKey;
	}
	
	public final String getFilePath() {
		return this.filePath;
	}
	
	public final String getUrl() {
		return this.url;
	}
	
	public final long getBytesRead() {
		return this.bytesRead;
	}
	
	public final void setBytesRead(final long bytesRead) {
		this.bytesRead = bytesRead;
	}
	
	public final long getTotalSize() {
		return this.totalSize;
	}
	
	public final void setTotalSize(final long totalSize) {
		this.totalSize = totalSize;
	}
	
	public final boolean hasKnownSize() {
		// Only -1 counts as unknown; any other value, including 0, is treated as known.
		return this.totalSize != -1;
	}
	
	public final boolean isResumeAllowed() {
		return this.resumeAllowed;
	}
	
	public final void setResumeAllowed(final boolean resumeAllowed) {
		this.resumeAllowed = resumeAllowed;
	}
	
	public final boolean isDownloadFinished() {
		return this.downloadFinished;
	}
	
	public final void markDownloadFinished() {
		this.downloadFinished = true;
	}
	
	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DownloadSegment other = (DownloadSegment) obj;
		// Progress, URL and path are ignored, so a copy with more bytes read is still equal.
		if (this.downloadId != other.downloadId || this.fileId != other.fileId) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { Long.valueOf(this.downloadId), Long.valueOf(this.fileId) });
	}
}
