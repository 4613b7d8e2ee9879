/*
 * Describes an update to the download table that sets the size column on the row matched by the
 * id=? selection, with downloadId passed alongside.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;

import valnonix.apps.vd.e.a.db.ops.UpdateOperation;

class UpdateDownloadSize extends UpdateOperation{
	
	public UpdateDownloadSize(long downloadId, long size){
		super(UpdateDownloadSize.class.getSimpleName(), 
				"download", 
				"id=?", 
				downloadId, 
				createValues(size));
	}
	
	private static ContentValues createValues(long size){
		// Capacity 1 fits the single size column written.
		ContentValues values = new ContentValues(1);
		values.put("size", size);
		
		return values;
	}
}
