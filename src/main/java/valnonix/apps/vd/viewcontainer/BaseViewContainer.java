/*
 * Tracks a screen container's lifecycle as an integer state and throws IllegalStateException when
 * a call comes in the wrong order. Start needs created (1), resume needs started (2), pause goes
 * from resumed (3) back to started, and stop goes back to created. Destroy is accepted in any
 * state except destroyed (4). Resume and pause forward to the playback listener's onStart and
 * onStop, multi-window changes forward to its onStateChanged, and destroy releases the banner ad
 * controller. Subclasses supply getActivity and may call initBannerAds to replace the no-op
 * defaults.
 */
package valnonix.apps.vd.viewcontainer;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import valnonix.apps.vd.ads.ActivityLayoutController;
import valnonix.apps.vd.ads.BannerAdChain;
import valnonix.apps.vd.ads.NoOpActivityLayoutController;
import valnonix.apps.vd.util.EmptyPlaybackListener;
import valnonix.apps.vd.util.MultiWindowHandler;
import valnonix.apps.vd.util.PlaybackListener;

public abstract class BaseViewContainer implements ViewContainer {
    /**
     * Starts as a no-op, so onDestroy can call destroy even when initBannerAds never ran.
     */
    private ActivityLayoutController bannerAds = new NoOpActivityLayoutController();
    /**
     * The empty default makes resume, pause and multi-window calls harmless until initBannerAds
     * installs a real listener.
     */
    private PlaybackListener lifecycleListener = new EmptyPlaybackListener();
    /**
     * 1 is created, 2 started, 3 resumed and 4 destroyed; only the lifecycle methods below change
     * it.
     */
    private int state = 1;

    @Override
    public void onStart() {
        if (!isCreated()) {
            throw new IllegalStateException("onStart() called in wrong state: " + state);
        } else {
            state = 2;
        }
    }

    @Override
    public void onResume() {
        if (!isStarted()) {
            throw new IllegalStateException("onResume() called in wrong state: " + state);
        } else {
            state = 3;
            // The state is updated before the listener runs, so isResumed is already true inside
            // the callback.
            lifecycleListener.onStart();
        }
    }

    @Override
    public final void onPause() {
        if (!isResumed()) {
            throw new IllegalStateException("onPause() called in wrong state: " + state);
        } else {
            state = 2;
            lifecycleListener.onStop();
        }
    }

    @Override
    public void onStop() {
        if (!isStarted()) {
            throw new IllegalStateException("onStop() called in wrong state: " + state);
        } else {
            // Returning to created rather than a separate stopped state lets the same instance be
            // started again, because onStart accepts only state 1.
            state = 1;
        }
    }

    @Override
    public void onDestroy() {
        // Any state but destroyed passes, so a resumed container can be destroyed without being
        // paused first.
        if (isDestroyed()) {
            throw new IllegalStateException("onDestroy() called in wrong state: " + state);
        } else {
            state = 4;
            bannerAds.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isDestroyed()) {
            throw new IllegalStateException("onBackPressed() called in wrong state: " + state);
        } else {
            // False means the back press was not consumed; subclasses override this to handle it.
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (isDestroyed()) {
            throw new IllegalStateException("onCreateOptionsMenu() called in wrong state: " + state);
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (isDestroyed()) {
            throw new IllegalStateException("onOptionsItemSelected() called in wrong state: " + state);
        } else {
            return false;
        }
    }
    
    @Override
    public final void onMultiWindowModeChanged(final boolean isInMultiWindowMode) {
        // This call has no state check, so it reaches the listener even after destroy.
        lifecycleListener.onStateChanged(isInMultiWindowMode);
    }

    @Override
    public final boolean isCreated() {
        return state == 1;
    }

    @Override
    public final boolean isStarted() {
        return state == 2;
    }

    @Override
    public final boolean isResumed() {
        return state == 3;
    }

    @Override
    public final boolean isDestroyed() {
        return state == 4;
    }

    protected final void initBannerAds(final View rootView, final String title) {
        // getActivity() is abstract, so a subclass that calls this from its constructor must
        // assign the activity first, as FileBrowserContainer does.
        bannerAds = new BannerAdChain(getActivity(), rootView, title);
        bannerAds.setup();
        // The listener wraps the new ad chain and replaces the empty one, so later resume, pause
        // and multi-window calls reach the ads.
        lifecycleListener = new MultiWindowHandler(getActivity(), bannerAds);
    }
    
	public abstract Activity getActivity();
}
