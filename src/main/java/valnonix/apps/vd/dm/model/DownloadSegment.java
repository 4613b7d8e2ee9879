package valnonix.apps.vd.dm.model;

import java.util.Arrays;

import valnonix.apps.vd.util.FileUtils;

public final class DownloadSegment {

	// Identity of the segment (used by equals and hashCode)
	private long start = -1;
	private long end = -1;
	
	private String url;
	
	private String fileName;
	private String fileNameKey;
	
	private long bytesRead;
	private long totalSize;
	
	private boolean finished;
	private boolean cancelled;

	public DownloadSegment(final long start, final long end, final String url, final String fileName) {
		this(start, end, url, fileName, 0, -1, false, false);
	}
	
	public DownloadSegment(final long start, final long end, final String url, final String fileName, final long bytesRead, final long totalSize, final boolean finished, final boolean cancelled) {
		this.start = start;
		this.end = end;
		this.url = url;
		
		this.bytesRead = bytesRead;
		this.totalSize = totalSize;
		
		this.finished = finished;
		this.cancelled = cancelled;
		
		this.fileNameKey = FileUtils.getFileName(fileName);
		this.fileName = fileName;
	}
	
	// ========== API == 
	
	public final DownloadSegment copy() {
		return new DownloadSegment(this.start, this.end, this.url, this.fileName, this.bytesRead, this.totalSize, this.finished, this.cancelled);
	}
	
	public final long getStart() {
		return this.start;
	}
	
	public final long getEnd() {
		return this.end;
	}
	
	public final String describe() {
		return "[" + this.start + ", " + this.end + "]"; 
	}
	
	public final String getFileNameKey() {
		return this.fileNameKey;
	}
	
	public final String getFileName() {
		return this.fileName;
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
		return this.totalSize != -1;
	}
	
	public final boolean isFinished() {
		return this.finished;
	}
	
	public final void setFinished(final boolean finished) {
		this.finished = finished;
	}
	
	public final boolean isCancelled() {
		return this.cancelled;
	}
	
	public final void cancel() {
		this.cancelled = true;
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
		if (this.start != other.start || this.end != other.end) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { Long.valueOf(this.start), Long.valueOf(this.end) });
	}
}
