/*
 * Lists the sorted names in one directory as checkable rows and runs the file menu actions on the
 * checked names. Selection is a set of names relative to currentPath, so it is cleared whenever
 * the path changes. Copy and cut hand resolved files to the shared BatchOperation clipboard, and
 * paste starts a ScanTask. Rename and create-folder open dialogs whose listeners get this adapter.
 * Delete confirms first when the settings ask for it. Video rows get thumbnails from a
 * BitmapCache, which is filled by background VideoThumbnailTasks.
 */
package valnonix.apps.vd.files;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.BitmapCache;
import valnonix.apps.vd.common.Callback;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.fileops.FileDeleter;
import valnonix.apps.vd.fileops.batch.BatchOperation;
import valnonix.apps.vd.util.DialogHelper;
import valnonix.apps.vd.util.FileCategory;
import valnonix.apps.vd.util.FileTypes;
import valnonix.apps.vd.util.FileUtils;
import valnonix.apps.vd.util.M3u8Utils;
import valnonix.apps.vd.util.MediaScanner;

public final class FileListAdapter extends BaseAdapter {
	
	/**
	 * Holds entry names, not File objects; getSelectedPaths and getSelectedFiles resolve them
	 * against currentPath at call time.
	 */
	Set selectedFiles = new HashSet();
	
	Callback fileOperationCallback;
	
	String currentPath;
	
	FragmentActivity activity;
	
	/**
	 * Sorted entry names for currentPath, rebuilt by refresh; row positions index into this list.
	 */
	private List entries;
	
	MediaScanner mediaStore;

	BatchOperation clipboard;

	private BitmapCache thumbnailCache = new BitmapCache();

	/* Listeners */
	private FileClickListener itemClickListener = new FileClickListener(this);
	PathCallback navigationListener;
	private CheckChangedListener checkChangeListener = new CheckChangedListener(this);
	private DeleteConfirmListener deleteListener = new DeleteConfirmListener(this);
	

	public FileListAdapter(FragmentActivity activity, String path, BatchOperation clipboard,
			PathCallback navigationListener, Callback fileOperationCallback) {
		this.activity = activity;
		this.currentPath = path;
		this.clipboard = clipboard;
		this.navigationListener = navigationListener;
		this.fileOperationCallback = fileOperationCallback;
		
		// Entries are listed immediately, so currentPath must already be readable when the adapter
		// is built.
		entries = listEntries();
		
		mediaStore = new MediaScanner(activity.getContentResolver());
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			/* Inflate view */
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.file_vc_list_item, null);
			
			/* Create view holder */
			FileViewHolder holder = new FileViewHolder();
			view.setTag(holder);

			/* Initialize view holder */
			holder.icon = (ImageView) view.findViewById(R.id.fileTypeImage);
			holder.nameView = (TextView) view.findViewById(R.id.fileName);
			holder.checkBox = (CheckBox) view.findViewById(R.id.fileMarkCheckBox);

			/* Add listeners */
			holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
			
			view.setOnClickListener(itemClickListener);
		}

		/* Update file data. */
		String entry = getEntry(position);
		FileViewHolder holder = (FileViewHolder) view.getTag();
		
		ImageView icon = holder.icon;
		File file = resolveFile(entry);
		
		// Playlist directories are treated like files, so their name extension picks the icon and
		// a video playlist gets a thumbnail. Every other directory shows the folder icon.
		if (!file.isDirectory() || M3u8Utils.isPlaylistDir(file.getAbsolutePath())) {
			FileCategory category = FileTypes.getCategory(FileUtils.getExtension(entry));
			
			switch (category) {
				case IMAGE:
					icon.setImageResource(R.drawable.ic_filetype_img);					
					break;
				case AUDIO:
					icon.setImageResource(R.drawable.ic_filetype_audio);
					break;
				case VIDEO:
					Bitmap thumbnail = thumbnailCache.get(file);
					
					// On a cache miss the decoded placeholder is shown at once while a
					// VideoThumbnailTask loads the real frame. That task caches a result, or the
					// placeholder, so later binds hit the cache and start no new task.
					if (thumbnail == null) {
						Resources res = activity.getResources();
						thumbnail = BitmapFactory.decodeResource(res, R.drawable.ic_filetype_video);
						new VideoThumbnailTask(file, icon, thumbnailCache, thumbnail).execute();
					}
					
					icon.setImageBitmap(thumbnail);
					break;
				default:
					icon.setImageResource(R.drawable.ic_filetype_text);
			}
		} else {
			icon.setImageResource(R.drawable.ic_filetype_folder);
		}

		holder.nameView.setText(entry);
		// The tag is set before setChecked, so a change listener fired by setChecked sees this
		// row's entry rather than the entry from the row's previous use.
		holder.checkBox.setTag(entry);
		holder.checkBox.setChecked(selectedFiles.contains(entry));

		return view;
	}

	public void refresh() {
		entries = listEntries();
		notifyDataSetChanged();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int index) {
		return getEntry(index);
	}

	private String getEntry(int index) {
		return (String) entries.get(index);
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return entries.size();
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Returns true for every menu id it recognises, even when it only shows an error toast, and
	 * false for any other id, so the caller can handle it.
	 */
	public boolean handleMenuItem(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.checkAll:
				selectedFiles.clear();
				// Selects every visible entry; hidden names filtered out by listEntries are never
				// added.
				selectedFiles.addAll(entries);
				refresh();
				return true;
			case R.id.unCheckAll:
				selectedFiles.clear();
				refresh();
				return true;
			case R.id.copy:
				if (selectedFiles.isEmpty()) {
					Toast.makeText(activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT).show();
					return true;
				}
				
				// The clipboard gets absolute File objects, so a later paste in another directory
				// still finds the sources.
				clipboard.setCopyItems(getSelectedPaths());
				return true;
			case R.id.cut:
				if (selectedFiles.isEmpty()) {
					Toast.makeText(activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT).show();
					return true;
				}
				
				clipboard.setMoveItems(getSelectedPaths());
				return true;
			case R.id.paste:
				// Paste checks the clipboard, not the current selection, so it works with nothing
				// checked.
				if (clipboard.isEmpty()) {
					Toast.makeText(activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT).show();
					return true;
				}
				
				new ScanTask(this).execute();

				return true;
			case R.id.rename:
				if (selectedFiles.isEmpty()) {
					Toast.makeText(activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT).show();
					return true;
				}
				
				if (selectedFiles.size() > 1) {
					Toast.makeText(activity, R.string.toManyFilesSelectedErrorMsg, Toast.LENGTH_SHORT).show();
					return true;
				}
				
				// With exactly one name selected, the iterator's first element is that name.
				String entry = (String) selectedFiles.iterator().next();
				File sourceFile = resolveFile(entry);
				
				AlertDialog renameDialog = new AlertDialog.Builder(activity).create();
				
				View view = activity.getLayoutInflater().inflate(R.layout.dialog_rename, null);
				EditText nameInput = (EditText) view.findViewById(R.id.name);
				
				// For files the input is prefilled with only the extension, such as ".mp4" for
				// "clip.mp4", so the user types the new base name in front of it. Folders start
				// with an empty field.
				if (!sourceFile.isDirectory()) {
					String name = sourceFile.getName();
					String extension = FileUtils.hasExtension(name) ? "." + FileUtils.getExtension(name) : "";
					nameInput.setText(extension);
				}
				
				renameDialog.setTitle(R.string.renameDialogTitle);
				renameDialog.setView(view);
				renameDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.renameButton),
						new RenameListener(this, nameInput, sourceFile));
				renameDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.cancelButton),
						new RenameCancelListener(this, renameDialog));
				
				renameDialog.show();
				return true;
			case R.id.delete:
				if (selectedFiles.isEmpty()) {
					Toast.makeText(activity, R.string.noFilesSelectedErrorMsg, Toast.LENGTH_SHORT).show();
					return true;
				}
				
				// The confirm dialog's listener is the shared deleteListener, built with this
				// adapter.
				if (Settings.isConfirmDelete()) {
					DialogHelper.createDeleteConfirmDialog(activity, deleteListener).show();
				}
				else {
					deleteSelected();
				}
				return true;
			case R.id.createFolder:
				AlertDialog createFolderDialog = new AlertDialog.Builder(activity).create();

				View folderView = activity.getLayoutInflater().inflate(R.layout.dialog_create_folder, null);
				EditText folderNameInput = (EditText) folderView.findViewById(R.id.name);

				createFolderDialog.setTitle(R.string.createFolderDialogTitle);
				createFolderDialog.setView(folderView);
				createFolderDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.createButton),
						new CreateFolderListener(this, folderNameInput));
				createFolderDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.cancelButton),
						new CreateFolderCancelListener(this, createFolderDialog));
				
				createFolderDialog.show();
				return true;
		}

		return false;
	}

	public String getCurrentPath() {
		return currentPath;
	}

	/**
	 * Joins names directly with currentPath, without the "." and ".." handling that resolveFile
	 * applies.
	 */
	public List getSelectedFiles() {
		List files = new ArrayList(selectedFiles.size());
		
		for (String file : (Set<String>) selectedFiles) {
			files.add(new File(currentPath, file));
		}
		
		return files;
	}

	public void goToParent() {
		File newFile = resolveFile("..");
		// Selection is cleared before currentPath changes because the selected names are relative
		// to the old directory.
		selectedFiles.clear();
		currentPath = newFile.getAbsolutePath();
		refresh();
	}
	
	final void deleteSelected() {
		// Paths are resolved before the selection is cleared, since resolution needs the names.
		List paths = getSelectedPaths();
		selectedFiles.clear();

		// A single plain file is deleted synchronously on the calling thread and the list
		// refreshes at once. Any other case, including one folder, runs a background DeleteTask.
		if (paths.size() == 1 && ((File)paths.get(0)).isFile()) {
			new FileDeleter((File)paths.get(0)).delete();
			mediaStore.removeFile((File)paths.get(0));
			refresh();
		} else {
			new DeleteTask(this, paths).execute();
		}
	}

	private List getSelectedPaths() {
		List paths = new ArrayList(selectedFiles.size());
		
		for (String file : (Set<String>) selectedFiles) {
			paths.add(resolveFile(file));
		}
		
		return paths;
	}

	/**
	 * "." maps to currentPath itself and ".." to its parent from FileUtils.getParentPath; any
	 * other name is treated as a child of currentPath.
	 */
	File resolveFile(String entry) {
		if (entry.equals(".")) {
			return new File(currentPath);
		} else if (entry.equals("..")) {
			return new File(FileUtils.getParentPath(currentPath));
		} else {
			return new File(currentPath, entry);
		}
	}

	private List listEntries() {
		List entries = FileUtils.listNames(currentPath);

		// With hidden files off, any name starting with "." is dropped, which includes "." and
		// ".." if listNames returns them.
		if (!Settings.isShowHiddenFiles()) {
			List visibleEntries = new ArrayList(entries.size());

			for (String entry : (List<String>) entries) {
				if (!entry.startsWith(".")) {
					visibleEntries.add(entry);
				}
			}
			
			entries = visibleEntries;
		}
		
		// Natural String order is case-sensitive, so uppercase names sort before lowercase ones.
		Collections.sort(entries);
		return entries;
	}
}
