/*
 * Keeps an in-memory registry of download parts backed by the download_parts table, mirroring each
 * change by queueing insert, update and delete operations. The constructor loads every stored row,
 * then deletes the parts whose download id has no match among the downloads from the download DAO.
 * Public methods are synchronized, so each registry check happens together with its queue append.
 * isQueueFull lets callers see when queued writes exceed the limit.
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
import valnonix.apps.vd.e.a.store.ChannelStore;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.dm.model.DownloadPart;

public class DownloadPartRepository {
	
	/**
	 * Full means more than 50 operations are queued, so 51 is the first full count.
	 */
	private static final int MAX_OPERATION_QUEUE_SIZE = 50;
	
	private DownloadDao downloadDao;
	
	private ChannelStore partRegistry;
	
	private DatabaseOperationQueue operationQueue;
	
	private DownloadPartRepository(){
		this.downloadDao = DaoProvider.getDownloadDao();
		this.partRegistry = new ChannelStore();
		this.operationQueue = new DatabaseOperationQueue();
		
		loadFromDatabase();
		removeStaleParts();
	}
	
	public final synchronized boolean isQueueFull(){
		return operationQueue.size() > MAX_OPERATION_QUEUE_SIZE? true : false;
	}
	
	/**
	 * Queues an insert of all six columns only for a part not yet in the registry; a repeated add
	 * does nothing.
	 */
	public final synchronized void addPart(DownloadPart part){
		if(!partRegistry.contains(part)){
			partRegistry.add(part);
			ContentValues values = new ContentValues();
			values.put("id", part.getDownloadId());
			values.put("partId", part.getPartId());
			values.put("chunkStart", part.getChunkStart());
			values.put("chunkPos", part.getChunkPosition());
			values.put("chunkSize", part.getChunkSize());
			values.put("nextChunkOff", part.getNextChunkOffset());
			operationQueue.add(new InsertOperation("download_parts", values));
		}
	}
	
	/**
	 * Only a part already in the registry is replaced. The queued update writes just chunkStart
	 * and chunkPos for the row keyed by download id and part id.
	 */
	public final synchronized void updatePart(DownloadPart part){
		if(partRegistry.contains(part)){
			partRegistry.replace(part);
			operationQueue.add(new UpdatePartChunk(part));	
		}
	}
	
	public final synchronized boolean hasPart(long downloadId){
		return partRegistry.containsId(downloadId);
	}
	
	private synchronized List<DownloadPart> getAllParts(){
		return partRegistry.getAll();
	}
	
	public final synchronized List<DownloadPart> getParts(long downloadId){
		return partRegistry.findById(downloadId);
	}
	
	/**
	 * Removes all parts of the download from memory and queues a single delete of every row with
	 * that id.
	 */
	public final synchronized void deletePart(long downloadId){
		partRegistry.removeById(downloadId);
		operationQueue.add(new DeleteWhereOperation("download_parts", "id", downloadId));
	}
	
	private void loadFromDatabase(){
		SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
		// A null column list returns columns in createTable's order. The reads at indexes 2 to 5
		// rely on that order: chunkStart, chunkPos, chunkSize and nextChunkOff, passed to the
		// constructor in that order.
		Cursor queryCursor = db.query(
				"download_parts", 
				null, 
				null, 
				null, 
				null, 
				null, 
				null);
		
		DownloadPart part;
		// The list is sized from the row count. On an empty table the loop body never runs.
		List<DownloadPart> parts = new ArrayList<DownloadPart>(queryCursor.getCount());
		queryCursor.moveToFirst();
		while(!queryCursor.isAfterLast()){
			long downloadId = queryCursor.getLong(0);
			long partId = queryCursor.getLong(1);
			long position = queryCursor.getLong(2);
			long bytesRead = queryCursor.getLong(3);
			long rangeStart = queryCursor.getLong(4);
			long rangeEnd = queryCursor.getLong(5);
			
			part = new DownloadPart(downloadId, 
					partId, 
					position,
					bytesRead,
					rangeStart,
					rangeEnd);
			parts.add(part);
			
			queryCursor.moveToNext();
		}
		queryCursor.close();
		
		for(DownloadPart p : parts){
			partRegistry.add(p);
		}
	}
	
	/**
	 * A part is stale when no known download has its download id. The set makes each such id
	 * deleted only once, however many parts it has.
	 */
	private void removeStaleParts(){
		List<DownloadPart> parts = getAllParts();
		List<DownloadInfo> remoteFiles = downloadDao.getAllDownloads();
		
		DownloadPart part;
		DownloadInfo remoteFile;
		long downloadId;
		
		Set<Long> staleDownloadIds = new HashSet<Long>(parts.size());
		for(int i = 0; i < parts.size(); i++){
			part = parts.get(i);
			downloadId = part.getDownloadId();
			
			remoteFile = findRemoteFileForPart(remoteFiles, part);
			if(remoteFile == null){
				staleDownloadIds.add(downloadId);
			}
		}
		
		for(Long staleId : staleDownloadIds){
			deletePart(staleId);
		}		
	}
	
	/**
	 * Returns null when no download has the part's download id.
	 */
	private static DownloadInfo findRemoteFileForPart(List<DownloadInfo> files, DownloadPart part){
		for(DownloadInfo file : files){
			if(file.getId() == part.getDownloadId()){
				return file;
			}
		}
		return null;
	}
	
	/**
	 * The composite key of download id and part id allows several parts per download.
	 */
	public static void createTable(SQLiteDatabase db){
		db.execSQL(
			"CREATE TABLE download_parts (" +
			"id INTEGER NOT NULL," +
			"partId INTEGER NOT NULL," +
			"chunkStart INTEGER NOT NULL," +
			"chunkPos INTEGER NOT NULL," +
			"chunkSize INTEGER NOT NULL," +
			"nextChunkOff INTEGER NOT NULL," +
			"PRIMARY KEY (id, partId));");
	}
	
	/**
	 * Only a fromVersion of zero or less drops and recreates the table, losing the stored parts.
	 */
	public static void upgradeTable(SQLiteDatabase db, int fromVersion){
		if(fromVersion <= 0){
			db.execSQL("DROP TABLE IF EXISTS download_parts");
			
			db.execSQL(
					"CREATE TABLE download_parts (" +
					"id INTEGER NOT NULL," +
					"partId INTEGER NOT NULL," +
					"chunkStart INTEGER NOT NULL," +
					"chunkPos INTEGER NOT NULL," +
					"chunkSize INTEGER NOT NULL," +
					"nextChunkOff INTEGER NOT NULL," +
					"PRIMARY KEY (id, partId));");
		}	
	}
}
