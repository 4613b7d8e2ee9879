/*
 * Describes an update to the download table that sets status and errorCode on the row matched by
 * the id=? selection, with downloadId passed alongside.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;

import valnonix.apps.vd.e.a.db.ops.UpdateOperation;

class UpdateDownloadStatus extends UpdateOperation{
	
	public UpdateDownloadStatus(long downloadId, int status, int errorCode){
		super(UpdateDownloadStatus.class.getSimpleName(), 
				"download", 
				"id=?", 
				downloadId, 
				createValues(status, errorCode));
	}
	
	private static ContentValues createValues(int status, int errorCode){
		// Both columns go into one ContentValues, so every status write also sets errorCode.
		ContentValues values = new ContentValues(2);
		values.put("status", status);
		values.put("errorCode", errorCode);
		
		return values;
	}
}
