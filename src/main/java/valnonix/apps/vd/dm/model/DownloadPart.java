package valnonix.apps.vd.dm.model;

import java.util.Arrays;

public final class DownloadPart {

	private long downloadId = -1;
	private long partId = -1;
	
	private long rangeStart;
	private long rangeEnd;
	
	private long position;
	private long bytesRead;

	public DownloadPart(final long downloadId, final long partId, final long position, final long bytesRead, final long rangeStart, final long rangeEnd) {
		this.downloadId = downloadId;
		this.partId = partId;
		
		this.position = position;
		this.bytesRead = bytesRead;
		
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
	}
	
	// ========== API == 
	
	public final DownloadPart copy() {
		return new DownloadPart(this.downloadId, this.partId, this.position, this.bytesRead, this.rangeStart, this.rangeEnd);
	}
	
	public final long getDownloadId() {
		return this.downloadId;
	}
	
	public final long getPartId() {
		return this.partId;
	}
	
	public final String describe() {
		return "[" + this.downloadId + ", " + this.partId + "p]"; 
	}
	
	public final long getPosition() {
		return this.position;
	}
	
	public final void setPosition(final long position) {
		this.position = position;
	}
	
	public final long getBytesRead() {
		return this.bytesRead;
	}
	
	public final void setBytesRead(final long bytesRead) {
		this.bytesRead = bytesRead;
	}
	
	public final long getRangeStart() {
		return this.rangeStart;
	}
	
	public final long getRangeEnd() {
		return this.rangeEnd;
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
		final DownloadPart other = (DownloadPart) obj;
		if (this.downloadId != other.downloadId || this.partId != other.partId) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { Long.valueOf(this.downloadId), Long.valueOf(this.partId) });
	}
}
