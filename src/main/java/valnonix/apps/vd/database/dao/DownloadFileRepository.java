/*
 * Keeps an in-memory registry of download segments loaded from the download_files table, and
 * mirrors each change to that table by queueing insert, update and delete operations rather than
 * writing directly. The constructor loads every stored row into the registry, then deletes the
 * rows whose download id matches none of the downloads the download DAO returns. Every public
 * method is synchronized, so each registry check and its queue append happen together under one
 * lock. Callers can poll isQueueFull to see when pending writes have piled up past the limit.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.DatabaseHelper;
import valnonix.apps.vd.e.a.db.DatabaseOperationQueue;
import valnonix.apps.vd.e.a.db.ops.DeleteWhereOperation;
import valnonix.apps.vd.e.a.db.ops.InsertOperation;
import valnonix.apps.vd.e.a.store.ItemStore;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.dm.model.DownloadSegment;

public class DownloadFileRepository {
	
	/**
	 * isQueueFull reports full only when more than this many operations are pending, so 51 queued
	 * operations is the first full state.
	 */
	private static final int MAX_OPERATION_QUEUE_SIZE = 50;
	
	private DownloadDao downloadDao;
	
	/**
	 * Reads such as getFiles, hasFile and countFinished are answered from this registry, not from
	 * the database.
	 */
	private ItemStore fileRegistry;
	
	private DatabaseOperationQueue operationQueue;
	
	private DownloadFileRepository(){
		this.downloadDao = DaoProvider.getDownloadDao();
		this.fileRegistry = new ItemStore();
		this.operationQueue = new DatabaseOperationQueue();
		
		// Loading must come first, because stale removal scans the segments that loading put into
		// the registry.
		loadFromDatabase();
		removeStaleFiles();
	}
	
	public final synchronized boolean isQueueFull(){
		return operationQueue.size() > MAX_OPERATION_QUEUE_SIZE? true : false;
	}
	
	/**
	 * Adds the segment and queues an insert of all eight columns only when the registry does not
	 * already contain it, so a repeated add queues nothing.
	 */
	public final synchronized void addFile(DownloadSegment file){
		if(!fileRegistry.contains(file)){
			fileRegistry.add(file);
			ContentValues values = new ContentValues();
			values.put("id", file.getDownloadId());
			values.put("fileId", file.getFileId());
			values.put("url", file.getUrl());
			values.put("path", file.getFilePath());
			values.put("downloaded", file.getBytesRead());
			values.put("size", file.getTotalSize());
			values.put("resumeAllowed", file.isResumeAllowed());
			values.put("isDownloadFinished", file.isDownloadFinished());
			operationQueue.add(new InsertOperation("download_files", values));
		}
	}
	
	/**
	 * Each update method acts only on a segment already in the registry: it swaps in the given
	 * object and queues an update of one column for the row keyed by download id and file id. For
	 * an unknown segment it does nothing.
	 */
	public final synchronized void updateDownloaded(DownloadSegment file){
		if(fileRegistry.contains(file)){
			fileRegistry.replace(file);
			operationQueue.add(new UpdateDownloaded(file));	
		}
	}
	
	public final synchronized void updateFileSize(DownloadSegment file){
		if(fileRegistry.contains(file)){
			fileRegistry.replace(file);
			operationQueue.add(new UpdateFileSize(file));	
		}
	}
	
	public final synchronized void updateResumeAllowed(DownloadSegment file){
		if(fileRegistry.contains(file)){
			fileRegistry.replace(file);
			operationQueue.add(new UpdateResumeAllowed(file));	
		}
	}
	
	public final synchronized void updateFileFinished(DownloadSegment file){
		if(fileRegistry.contains(file)){
			fileRegistry.replace(file);
			operationQueue.add(new UpdateFileFinished(file));	
		}
	}
	
	public final synchronized boolean hasFile(long downloadId){
		return fileRegistry.containsId(downloadId);
	}
	
	/**
	 * @return An array with 2 long values: first element - the number
	 * of finished files, second element - the total number of files.
	 */
	public final synchronized long[] countFinished(long downloadId){
		// Counts over the registry's segments for this download. For example, three segments of
		// which two are finished give {2, 3}, and an id with no segments gives {0, 0}.
		long finishedCount = 0;
		long totalCount = 0;
		
		for(DownloadSegment file : getFiles(downloadId)){
			if(file.isDownloadFinished()) finishedCount++;
			totalCount++;
		}
		
		return new long[]{ finishedCount, totalCount };
	}
	
	private synchronized List<DownloadSegment> getAllFiles(){
		return fileRegistry.getAll();
	}
	
	public final synchronized List<DownloadSegment> getFiles(long downloadId){
		return fileRegistry.findById(downloadId);
	}
	
	/**
	 * Removes every segment of the download from memory and queues one delete covering all its
	 * rows, whatever their file id.
	 */
	public final synchronized void deleteFile(long downloadId){
		fileRegistry.removeById(downloadId);
		operationQueue.add(new DeleteWhereOperation("download_files", "id", downloadId));
	}
	
	private void loadFromDatabase(){
		SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
		// A null column list returns the columns in the order declared in createTable, and the
		// index-based reads below depend on that order.
		Cursor queryCursor = db.query(
				"download_files", 
				null, 
				null, 
				null, 
				null, 
				null, 
				null);
		
		DownloadSegment file;
		List<DownloadSegment> files = new ArrayList<DownloadSegment>();
		queryCursor.moveToFirst();
		// On an empty table moveToFirst fails and the cursor is already after the last row, so the
		// loop body never runs.
		while(!queryCursor.isAfterLast()){
			long downloadId = queryCursor.getLong(0);
			long fileId = queryCursor.getLong(1);
			String url = queryCursor.getString(2);
			String path = queryCursor.getString(3);
			long downloaded = queryCursor.getLong(4);
			long fileSize = queryCursor.getLong(5);
			// The flags are stored as integers, and any nonzero value reads back as true.
			boolean resumeAllowed = queryCursor.getLong(6) != 0;
			boolean finished = queryCursor.getLong(7) != 0;
			
			file = new DownloadSegment(downloadId, 
					fileId, 
					url, 
					path, 
					downloaded, 
					fileSize, 
					resumeAllowed, 
					finished);
			files.add(file);
			
			queryCursor.moveToNext();
		}
		queryCursor.close();
		
		for(DownloadSegment f : files){
			fileRegistry.add(f);
		}
	}
	
	/**
	 * A segment is stale when no download from the download DAO has its download id; each stale id
	 * goes through deleteFile, so its database rows are queued for deletion too.
	 */
	private void removeStaleFiles(){
		List<DownloadSegment> files = getAllFiles();
		List<DownloadInfo> remoteFiles = downloadDao.getAllDownloads();
		
		DownloadSegment file;
		DownloadInfo remoteFile;
		long downloadId;
		
		// A set, so a download with several stale segments yields one id and one delete.
		Set<Long> staleDownloadIds = new HashSet<Long>(files.size());
		for(int i = 0; i < files.size(); i++){
			file = files.get(i);
			downloadId = file.getDownloadId();
			
			remoteFile = findRemoteFile(remoteFiles, file);
			if(remoteFile == null){
				staleDownloadIds.add(downloadId);
			}
		}
		
		for(Long staleId : staleDownloadIds){
			deleteFile(staleId);
		}		
	}
	
	/**
	 * Linear search by download id; it returns null when nothing matches, which marks the segment
	 * stale.
	 */
	private static DownloadInfo findRemoteFile(List<DownloadInfo> files, DownloadSegment localFile){
		for(DownloadInfo file : files){
			if(file.getId() == localFile.getDownloadId()){
				return file;
			}
		}
		return null;
	}
	
	/**
	 * The composite key of download id and file id lets one download own many segment rows.
	 */
	public static void createTable(SQLiteDatabase db){
		db.execSQL(
			"CREATE TABLE download_files (" +
			"id INTEGER NOT NULL," +
			"fileId INTEGER NOT NULL," +
			"url TEXT NOT NULL," +
			"path TEXT NOT NULL," +
			"downloaded INTEGER NOT NULL," +
			"size INTEGER NOT NULL," +
			"resumeAllowed INTEGER NOT NULL," +
			"isDownloadFinished INTEGER NOT NULL," +
			"PRIMARY KEY (id, fileId));");

	}
	
	/**
	 * Only a fromVersion of zero or less drops and recreates the table, discarding its rows; any
	 * higher version leaves the table untouched.
	 */
	public static void upgradeTable(SQLiteDatabase db, int fromVersion){
		if(fromVersion <= 0){
			db.execSQL("DROP TABLE IF EXISTS download_files");
			
			db.execSQL(
					"CREATE TABLE download_files (" +
					"id INTEGER NOT NULL," +
					"fileId INTEGER NOT NULL," +
					"url TEXT NOT NULL," +
					"path TEXT NOT NULL," +
					"downloaded INTEGER NOT NULL," +
					"size INTEGER NOT NULL," +
					"resumeAllowed INTEGER NOT NULL," +
					"isDownloadFinished INTEGER NOT NULL," +
					"PRIMARY KEY (id, fileId));");
		}	
	}
}
