/*
 * Runs under Robolectric with native graphics, so drawing the window yields real pixels. Besides
 * the picture it checks the first screen: the activity class, a visible toolbar, a first browser
 * tab on its start URL and a visible six-item drawer.
 */
package valnonix.apps.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import valnonix.apps.vd.activity.MasterActivity;

// The README's start command: launches the manifest's launcher activity and saves a picture of its screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherActivityOpensOnTheBrowserWithTheDrawer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolved from the manifest's launcher intent filter rather than named, so the test
        // starts whatever activity a launcher would.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        // setup drives the activity through create, start and resume until it is visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof MasterActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        FrameLayout tabs = activity.findViewById(R.id.browserViewContainer);
        // The first child of the container is the first tab's WebView.
        WebView webView = (WebView) tabs.getChildAt(0);
        assertEquals("http://www.google.com/", shadowOf(webView).getLastLoadedUrl());
        ListView drawer = activity.findViewById(R.id.menu_drawer_list);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(6, drawer.getAdapter().getCount());

        View screen = activity.getWindow().getDecorView();
        // The window gets an exact 480 by 800 size, the bitmap's size, and is laid out before
        // drawing, so the picture has content at that size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The file goes into target, which has to exist already, since FileOutputStream does not
        // create folders.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
