/*
 * Builds a micro-size video thumbnail off the UI thread, then stores it in the shared BitmapCache
 * and shows it in the given ImageView. For a playlist directory it picks a segment file near the
 * middle of the listing. A null result caches the placeholder instead, so the same file is not
 * retried when its row is bound again.
 */
package valnonix.apps.vd.files;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore.Video;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valnonix.apps.vd.common.BitmapCache;
import valnonix.apps.vd.util.M3u8Utils;

final class VideoThumbnailTask extends AsyncTask {
	
	private File videoFile;
	private ImageView imageView;
	private BitmapCache thumbnailCache;
	private Bitmap placeholder;
	
	public VideoThumbnailTask(File videoFile, ImageView imageView,
			BitmapCache thumbnailCache, Bitmap placeholder) {
		this.videoFile = videoFile;
		this.imageView = imageView;
		this.thumbnailCache = thumbnailCache;
		this.placeholder = placeholder;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A playlist directory has no single video file, so a thumbnail is taken from one of its
		// listed entries instead.
		if(M3u8Utils.isPlaylistDir(videoFile.getAbsolutePath()))
		{
			List m3u8FileList = new ArrayList(Arrays.asList(videoFile.list()));

			// The search starts at the middle index and walks toward index 0, skipping only
			// "play_this.m3u8". For example, with 5 names it tries index 2 and, if that is the
			// playlist file, then index 1.
			int possImage = m3u8FileList.size()/2;

			while(m3u8FileList.size() > 0 && possImage >= 0)
			{
				if(!((String)m3u8FileList.get(possImage)).equals("play_this.m3u8"))
				{
					String name = (String)m3u8FileList.get(possImage);
					File file = new File(videoFile, name);
					return ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(),
							Video.Thumbnails.MICRO_KIND);
				}
				possImage--;
			}
			return null;
		}
		else
		{
			return ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),
				Video.Thumbnails.MICRO_KIND);
		}
	}

	/**
	 * Runs on the UI thread, so touching the ImageView here is allowed, unlike in doInBackground.
	 */
	@Override
	protected void onPostExecute(Object thumbnail) {
		Bitmap bitmap = (Bitmap) thumbnail;
		
		if (bitmap != null) {
			thumbnailCache.put(videoFile, bitmap);
			imageView.setImageBitmap(bitmap);
		} else {
			thumbnailCache.put(videoFile, placeholder);
		}
	}
	
}
