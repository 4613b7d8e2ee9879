/*
 * Saves, loads and deletes bitmaps as PNG files in the application's private internal storage,
 * reached through the app-wide context. Each method appends ".png" to the name it is given, so
 * callers pass the bare name and the same name refers to the same file in all three methods.
 * Exceptions thrown during save or load are caught: save then returns normally, and load returns
 * null.
 */
package valnonix.apps.vd.e.a.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import valnonix.apps.vd.MyApplication;

public class BitmapStorage {
    private static final String TAG = BitmapStorage.class.getSimpleName();

    private static final Bitmap.CompressFormat FORMAT = Bitmap.CompressFormat.PNG;
    private Context context = MyApplication.getAppContext();

    public final void save(String filename, Bitmap bitmap) {
        FileOutputStream outputStream = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of that name.
            outputStream = this.context.openFileOutput(filename + '.' + "png", 0);
            // PNG is lossless, so the encoder ignores the quality argument 100.
            bitmap.compress(FORMAT, 100, outputStream);
            outputStream.flush();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e2) {
                }
            }
        } catch (Exception e3) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    public final Bitmap load(String filename) {
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        try {
            inputStream = this.context.openFileInput(filename + '.' + "png");
            // decodeStream returns null when the data cannot be decoded, and load passes that null
            // on.
            bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return bitmap;
    }

    public final void delete(String filename) {
        // deleteFile returns false when the file did not exist or could not be removed.
        if (!this.context.deleteFile(filename + '.' + "png")) {
            new StringBuilder("Icon filename: ").append(filename).append(" can't be deleted");
        }
    }
}
