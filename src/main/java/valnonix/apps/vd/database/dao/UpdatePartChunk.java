/*
 * Queued update that writes a part's chunkStart and chunkPos into its download_parts row, leaving
 * the other columns unchanged.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;

import valnonix.apps.vd.e.a.db.ops.UpdateOperation;
import valnonix.apps.vd.dm.model.DownloadPart;

class UpdatePartChunk extends UpdateOperation{
	
	private static final String tag = UpdatePartChunk.class.getSimpleName();
	
	public UpdatePartChunk(DownloadPart part){
		// Download id and part id fill the placeholders in order; under the table's composite key
		// they match at most one row.
		super(tag, 
				"download_parts", 
				"id=? AND partId=?",			
				new long[]{ part.getDownloadId(), part.getPartId() },
				createValues(part));
	}
	
	private static ContentValues createValues(DownloadPart part){
		ContentValues values = new ContentValues(2);
		values.put("chunkStart", part.getChunkStart());
		values.put("chunkPos", part.getChunkPosition());
				
		return values;
	}
}
