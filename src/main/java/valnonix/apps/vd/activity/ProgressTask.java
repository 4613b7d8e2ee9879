/*
 * Base for file tasks that run off the UI thread. The constructor looks up the content and
 * progress views, and onPreExecute hides the content and shows the progress container. In the
 * background, performWork runs after the download root directory is created, and the name of each
 * published file is shown. On completion, the message of any caught exception is shown as a toast,
 * and the activity is finished whether or not the work failed.
 */
package valnonix.apps.vd.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;

abstract class ProgressTask extends AsyncTask {
    final SelectClickListener selectListener;
    private View contentView;
    private View progressContainer;
    private TextView processedFileText;

    @Override
    protected Object doInBackground(Object[] params) {
        return runGuarded();
    }

    @Override
    protected void onPostExecute(Object param) {
        Exception exc = (Exception) param;
        if (exc != null) {
            Toast.makeText(selectListener.activity, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
        selectListener.activity.finish();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Only the first published file is shown, so subclasses must publish a File array with at
        // least one element.
        final File[] files = (File[]) values;
        final File processedFile = files[0];
        processedFileText.setText(processedFile.getName());
    }

    /**
     * The progress container is dereferenced here, so the activity's layout must already contain
     * these ids when the task is created.
     */
    public ProgressTask(SelectClickListener selectListener) {
        this.selectListener = selectListener;
        contentView = selectListener.activity.findViewById(R.id.contentView);
        progressContainer = selectListener.activity.findViewById(R.id.progressContainer);
        processedFileText = (TextView) progressContainer.findViewById(R.id.processedFileText);
    }

    @Override
    protected void onPreExecute() {
        contentView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    // Returns the failure, if any, so it can be shown on the UI thread.
    private Exception runGuarded() {
        Exception e = null;
        try {
            // The mkdirs result is not checked: an existing directory is fine, and the work
            // proceeds either way.
            new File(Settings.getDownloadDirectoryRoot()).mkdirs();
            performWork();
        } catch (Exception exc) {
            e = exc;
        }
        return e;
    }

    protected abstract void performWork();
}
