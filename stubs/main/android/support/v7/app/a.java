// Stand-in for the Android support library's ActionBar (obfuscated as `a`), wrapping the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // setDisplayHomeAsUpEnabled
    public void b(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    // setHomeButtonEnabled
    public void a(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    // setDisplayShowTitleEnabled(true)
    public void a() {
        actionBar.setDisplayShowTitleEnabled(true);
    }

    // setDisplayShowTitleEnabled(false): the browser puts its URL field in the title's place
    public void b() {
        actionBar.setDisplayShowTitleEnabled(false);
    }

    // getDisplayOptions
    public int c() {
        return actionBar.getDisplayOptions();
    }

    // setDisplayOptions
    public void a(int options) {
        actionBar.setDisplayOptions(options);
    }
}
