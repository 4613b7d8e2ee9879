/*
 * Describes an update to the download table that sets the path column on the row matched by the
 * id=? selection, with downloadId passed alongside.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;

import valnonix.apps.vd.e.a.db.ops.UpdateOperation;

class UpdateDownloadPath extends UpdateOperation{
	
	public UpdateDownloadPath(long downloadId, String path){
		super(UpdateDownloadPath.class.getSimpleName(), 
				"download", 
				"id=?", 
				downloadId, 
				createValues(path));
	}
	
	private static ContentValues createValues(String path){
		// Capacity 1 fits the single path column written.
		ContentValues values = new ContentValues(1);
		values.put("path", path);
		
		return values;
	}
}
