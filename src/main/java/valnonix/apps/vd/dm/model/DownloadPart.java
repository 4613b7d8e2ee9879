/*
 * Mutable description of one part of a download: its download and part ids, a chunk start and
 * current position, a chunk size, and the offset of the next chunk. Only the start and position
 * can change after construction.
 */
package valnonix.apps.vd.dm.model;

import java.util.Arrays;

public final class DownloadPart {

	private long downloadId = -1;
	private long partId = -1;
	
	private long chunkSize;
	private long nextChunkOffset;
	
	private long chunkStart;
	private long chunkPosition;

	public DownloadPart(final long downloadId, final long partId, final long chunkStart, final long chunkPosition, final long chunkSize, final long nextChunkOffset) {
		this.downloadId = downloadId;
		this.partId = partId;
		
		this.chunkStart = chunkStart;
		this.chunkPosition = chunkPosition;
		
		this.chunkSize = chunkSize;
		this.nextChunkOffset = nextChunkOffset;
	}
	
	// ========== API == 
	
	public final DownloadPart copy() {
		return new DownloadPart(this.downloadId, this.partId, this.chunkStart, this.chunkPosition, this.chunkSize, this.nextChunkOffset);
	}
	
	public final long getDownloadId() {
		return this.downloadId;
	}
	
	public final long getPartId() {
		return this.partId;
	}
	
	public final String describe() {
		// E.g. download 5, part 2 gives "[5, 2p]".
		return "[" + this.downloadId + ", " + this.partId + "p]"; 
	}
	
	public final long getChunkStart() {
		return this.chunkStart;
	}
	
	public final void setChunkStart(final long chunkStart) {
		this.chunkStart = chunkStart;
	}
	
	public final long getChunkPosition() {
		return this.chunkPosition;
	}
	
	public final void setChunkPosition(final long chunkPosition) {
		this.chunkPosition = chunkPosition;
	}
	
	public final long getChunkSize() {
		return this.chunkSize;
	}
	
	public final long getNextChunkOffset() {
		return this.nextChunkOffset;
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
		// Equality uses only the two ids, so copies at different positions still compare equal.
		if (this.downloadId != other.downloadId || this.partId != other.partId) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Hashes the same two ids that equals compares.
		return Arrays.hashCode(new Object[] { Long.valueOf(this.downloadId), Long.valueOf(this.partId) });
	}
}
