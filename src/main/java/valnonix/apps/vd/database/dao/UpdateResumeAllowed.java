/*
 * Queued update that writes a segment's resumeAllowed flag into its download_files row.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;

import valnonix.apps.vd.e.a.db.ops.UpdateOperation;
import valnonix.apps.vd.dm.model.DownloadSegment;

class UpdateResumeAllowed extends UpdateOperation{
	
	private static final String tag = UpdateResumeAllowed.class.getSimpleName();
	
	public UpdateResumeAllowed(DownloadSegment file){
		// The two placeholders are bound to the download id and the file id, matching the
		// composite primary key, so the update targets a single segment.
		super(tag, 
				"download_files", 
				"id=? AND fileId=?",			
				new long[]{ file.getDownloadId(), file.getFileId() },
				createValues(file));
	}
	
	private static ContentValues createValues(DownloadSegment file){
		ContentValues values = new ContentValues(1);
		values.put("resumeAllowed", file.isResumeAllowed());
				
		return values;
	}
}
