/*
 * Pushes progress values into a ProgressBar and shows the bar only while work is under way.
 */
package valnonix.apps.vd.progress;

import android.view.View;
import android.widget.ProgressBar;

public final class ProgressBarListener implements ProgressListener {
    // Variables:
    private ProgressBar progressBar;


    public ProgressBarListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }


    @Override
    public final void onProgress(int progress) {
        progressBar.setProgress(progress);

        // Reads back the clamped value: with max 100, a progress of 50 shows the bar, while 0 or
        // 100 hides it.
        if (progressBar.getProgress() > 0 && progressBar.getProgress() < progressBar.getMax()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
