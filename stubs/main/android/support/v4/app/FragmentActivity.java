// Stand-in for the Android support library's FragmentActivity: the app uses no fragment API,
// only the Activity underneath.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
